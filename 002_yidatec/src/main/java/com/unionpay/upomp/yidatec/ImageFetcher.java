/*
 * Downloads an image by HTTP GET on whatever thread runs it, decodes it to a Bitmap, optionally
 * reshapes it, and posts the result to a Handler. Each message carries what 0, the index as arg1
 * and the tag as arg2, so the receiver can tell requests apart.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ImageFetcher implements Runnable {
    private final int tag;
    private final boolean rounded;
    private final Handler handler;
    private final int index;
    private final String url;

    public ImageFetcher(final String url, final boolean rounded, final Handler handler, final int index, final int tag) {
        this.url = url;
        this.rounded = rounded;
        this.handler = handler;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = HttpCommunicator.openConnection(this.url, "GET");
            // For any status other than 200, nothing is posted, though the finally block still
            // closes the connection.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int value;
                // The response is copied into memory one byte per read before it is decoded.
                while ((value = inputStream.read()) != -1) {
                    outputStream.write(value);
                }
                outputStream.flush();
                byte[] bytes = outputStream.toByteArray();
                outputStream.close();
                Bitmap bitmap;
                if ((bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length)) != null) {
                    if (this.rounded) {
                        // If resizeBitmap returns null, no message is sent.
                        bitmap = AppUtils.resizeBitmap(bitmap, 10.0f);
                    }
                    if (bitmap != null) {
                        final Message message = this.handler.obtainMessage(0, this.index, this.tag, bitmap);
                        message.sendToTarget();
                    }
                }
                else {
                    // Decoding failed here, so the message obj is null and the receiver must
                    // handle a missing image.
                    final Message message = this.handler.obtainMessage(0, this.index, this.tag, (Object)bitmap);
                    message.sendToTarget();
                }
                return;
            }
        }
        catch (IOException ex) {
            // An IOException ends the task without posting anything.
            return;
        }
        finally {
            // Runs on every exit, including the returns above, closing the stream and
            // disconnecting.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex2) {}
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
