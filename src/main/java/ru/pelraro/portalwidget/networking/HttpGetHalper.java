/*
 * Downloads a URL with a plain GET and decodes the body into a Bitmap, returning null when there
 * is no decodable body.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public abstract class HttpGetHalper {

	public final static Bitmap laodBitmap(Context context, String urlString) throws IOException {
		
		HttpGetResponseBase response = HttpGetRequestBase.execute(context, urlString, null);		
		return response.getAsBitmap();
	}	
}
