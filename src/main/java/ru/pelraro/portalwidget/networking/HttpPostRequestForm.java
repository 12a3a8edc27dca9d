/*
 * Posts URL-encoded form data by forcing the Content-Type header and handing off to
 * HttpPostRequestBase; a null headers argument is replaced by a new empty set.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;

import java.io.IOException;

public class HttpPostRequestForm {

	public final static HttpGetResponseBase execute(Context context, String urlString, HttpHeaders headers, HttpPostRequestFormData data) throws IOException {

		if (headers == null)
			headers = new HttpHeaders();

		headers.set("Content-Type", "application/x-www-form-urlencoded");

		return HttpPostRequestBase.execute(context, urlString, headers, data.getBytes());
	}
}
