/*
 * Keeps a card number field to digits and spaces and groups the digits in fours. When typing at
 * the end, the filter adds a space before each fifth digit. Insertions or deletions elsewhere
 * rebuild the whole text in the bound EditText and return an empty string.
 */
package com.unionpay.upomp.yidatec;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

final class CardNumberFilter implements InputFilter {
	private final EditText editText;
	
	CardNumberFilter(EditText editText) {
		this.editText = editText;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Once the field holds more than 22 characters, all new input is refused.
		if(dest.length() > 22) {
			return "";
		} else {
			String c = "1234567890";
			for(int i = 0; i < source.length(); i++) {
				if(c.indexOf(source.charAt(i)) == -1 && source.charAt(i) != ' ') {
					return "";
				} else if(source.length() > 1 && i == source.length() - 1){
					return source;
				}
			}
		}
		String destString = dest.toString();
		if ("".equals(destString)) {
			return source;
		}
		if (end == 0) {// 删除字符
			// Regrouping appends a space after every fourth digit, so "12345678" becomes "1234
			// 5678 ".
			destString = destString.substring(0, dstart) + destString.substring(dend);
			destString = destString.replace(" ", "");
			String string = "";
			for(int j = 0; j < destString.length(); j++){  
			       string += destString.charAt(j);  
			       if((j+1)%4 == 0) {  
			    	   string += " ";  
			       }  
			   } 
			this.editText.setText(string);
			this.editText.setSelection(dstart);
			return "";
		} else if (end != 0 && dstart < dest.length()) {// 输入字符
			String text = destString.substring(0, dstart) + source + destString.substring(dend);
			text = text.replace(" ", "");
			String string = "";
			for(int j = 0; j < text.length(); j++){  
			       string += text.charAt(j);  
			       if((j+1)%4 == 0) {  
			    	   string += " ";  
			       }  
			   } 
			this.editText.setText(string);
			if(destString.charAt(dstart) == ' ') {
				this.editText.setSelection(dend+2);
			} else {
				this.editText.setSelection(dend+1);
			}
			return "";
		} else {
			if(destString.length() < 4) {
				return source;
			}
			destString = destString.subSequence(destString.length()-4, destString.length()).toString();
			boolean isFind = false;
			for (int i = 0; i < destString.length(); i++) {
				
				if (destString.charAt(i) == ' ') {
					isFind = true;
					break;
				}
			}
			// For example, dest "1234" plus "5" has no space in its last four characters, so " 5"
			// is returned and the text becomes "1234 5".
			if (isFind == false) {
				return new StringBuilder(" ").append(source).toString();	
			}
			return source;
		}
	}

}
