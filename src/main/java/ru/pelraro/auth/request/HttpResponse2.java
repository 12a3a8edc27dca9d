/*
 * Holds the status code and body bytes that HttpRequestCommand.execute reads and passes to
 * onResponse.
 */
package ru.pelraro.auth.request;

import ru.pelraro.util.log.Log;

public class HttpResponse2 {
    @SuppressWarnings("unused") 
	private static final Log log = Log.getLog(HttpResponse2.class);
    private String text;
    private int statusCode;
    private byte[] data;

    public HttpResponse2(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final byte[] getData() {
        return this.data;
    }

    // Decodes the body once and then drops the raw bytes.
    public final String getText() {
        // The first call decodes with the platform default charset, caches the text and swaps data
        // for an empty array. After that, getData returns no bytes. A null body gives an empty
        // string.
        if (this.data == null || this.text != null) {
            if (this.data == null) {
                return new String();
            }
        } else {
            this.text = new String(this.data);
            this.data = new byte[0];
        }
        return this.text;
    }
}
