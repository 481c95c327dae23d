/*
 * Standard Base64 encoding and decoding with the A–Z, a–z, 0–9, '+', '/' alphabet and '=' padding.
 * Static initializers run in textual order, first filling the alphabet, then setting the whole
 * decode table to -1, then mapping each alphabet character back to its index; the last step reads
 * the alphabet, so it must stay after the first. The encode methods share encodeRange, and decode
 * rejects any character outside the table. The String variants convert with the platform default
 * charset.
 */
package com.unionpay.upomp.yidatec;

public final class Base64 {
   private static final String lineSeparator = System.getProperty("line.separator");
   private static final char[] alphabet = new char[64];
   public static String encodeString(String str) {
      return new String(encodeChars(str.getBytes()));
   }
   public static String encode(byte[] bytes) {
      return new String(encodeChars(bytes));
   }
   public static String encodeChunked(byte[] bytes) {
      int length = bytes.length;
      int limit = 76;
      int size = 57;
      String eol = lineSeparator;
      int start = 0;
      // Each line carries 57 input bytes, which encode to exactly 76 characters; every line, the
      // last included, ends with the system line separator.
      int numLines = (length + size - 1) / size;
      // Every 3 input bytes, rounded up, become 4 characters, plus one separator per line: 100
      // bytes give 2 lines, 136 characters and 2 separators.
      int bufLen = ((length + 2) / 3 << 2) + numLines * eol.length();
      StringBuilder buf = new StringBuilder(bufLen);
      for( ; start < length; start += size) {
         int blockLen = Math.min(length - start, size);
         char[] block = encodeRange(bytes, start + 0, blockLen);
         buf.append(block);
         buf.append(eol);
      }
      return buf.toString();
   }
   private static char[] encodeChars(byte[] bytes) {
      return encodeRange(bytes, 0, bytes.length);
   }
   private static char[] encodeRange(byte[] data, int start, int length) {
      if (data == null) {
         return null;
      }
      // output characters that carry data; the rest of each 4-char group is '=' padding
      int n = ((length << 2) + 2) / 3;
      // For example, 1 byte gives n=2 and size=4, producing two data characters and "=="; 2 bytes
      // give n=3 and one '='.
      int size = (length + 2) / 3 << 2;
      char[] buf = new char[size];
      int i = start;
      int end = start + length;
      int j = 0;
      while (i < end) {
         int b0 = data[i++] & 0xff;
         // Missing trailing bytes are read as zero so the last group still has 3 bytes; the
         // padding positions are then overwritten with '=' (61).
         int b1 = i < end?data[i++] & 0xff:0;
         int b2 = i < end?data[i++] & 0xff:0;
         buf[j++] = alphabet[b0 >>> 2 & 0x3f];
         buf[j++] = alphabet[(b0 & 3) << 4 | b1 >>> 4];
         buf[j] = j < n?alphabet[(b1 & 0xf) << 2 | b2 >>> 6]:61;
         j++;
         buf[j] = j < n?alphabet[b2 & 0x3f]:61;
         j++;
      }
      return buf;
   }
   public static String decodeString(String s) {
      return new String(decode(s));
   }
   public static byte[] decode(String s) {
      char[] buf = s.toCharArray();
      int p = 0;
      int len = buf.length;
      // Only padded input is accepted: an unpadded "QQ" fails here, while "QQ==" is valid.
      if(len % 4 != 0) {
         throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
      }
      // After trailing '=' are stripped, n counts the real bytes: "QQ==" leaves len 2, so n is 1.
      while(len > 0 && buf[0 + len - 1] == 61) {
         --len;
      }
      int n = len * 3 / 4;
      byte[] data = new byte[n];
      int i = 0;
      for(int end = 0 + len; i < end; ) {
         char i0 = buf[i++];
         char i1 = buf[i++];
         // A missing third or fourth character is replaced with 'A' (65), which decodes to 0, so
         // the partial last group still yields 4 values.
         char i2 = i < end?buf[i++]:65;
         char i3 = i < end?buf[i++]:65;
         if(i0 <= 127 && i1 <= 127 && i2 <= 127 && i3 <= 127) {
            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];
            if(b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
               throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            // the byte casts below drop the high bits
            int q0 = b0 << 2 | b1 >>> 4;
            int q1 = b1 << 4 | b2 >>> 2;
            int q2 = b2 << 6 | b3;
            data[p++] = (byte)q0;
            // These bounds checks stop the partial last group from writing its zero-filled bytes
            // past n.
            if(p < n) {
               data[p++] = (byte)q1;
            }
            if(p < n) {
               data[p++] = (byte)q2;
            }
         } else {
            throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
         }
      }
      return data;
   }
   static {
      int i = 0;
      char byteTable;
      for(byteTable = 65; byteTable <= 90; ++byteTable) {
         alphabet[i++] = byteTable;
      }
      for(byteTable = 97; byteTable <= 122; ++byteTable) {
         alphabet[i++] = byteTable;
      }
      for(byteTable = 48; byteTable <= 57; ++byteTable) {
         alphabet[i++] = byteTable;
      }
      alphabet[i++] = 43;
      alphabet[i++] = 47;
   }

   private static final byte[] decodeTable = new byte[128];
   static {
      for(int i = 0; i < decodeTable.length; ++i) {
         decodeTable[i] = -1;
      }
   }
   static {
      for(int i = 0; i < 64; ++i) {
         decodeTable[alphabet[i]] = (byte)i;
      }
   }
   private Base64(){
   		
   }
}
