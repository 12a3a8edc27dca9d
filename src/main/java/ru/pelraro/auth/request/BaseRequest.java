/*
 * Adds a form body to HttpRequestCommand. configureConnection asks createBody for an entity. When
 * there is one, it switches the connection to POST with output on, sets the entity's content type
 * and writes the body before the reply is read. Subclasses override the second member of each
 * pair, and the first only delegates to it.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.apache.http.entity.StringEntity;

import ru.pelraro.ApiHost;

/**
 * A request that POSTs a form body. Its subclasses name the same members twice: createBody /
 * buildEntity for the body, buildUri / buildUrl for the address, onResponse / handleResponse for
 * the reply; each pair is one member.
 */
public abstract class BaseRequest extends HttpRequestCommand {

    protected BaseRequest(ApiHost apiHost) {
        super(apiHost);
    }

    protected StringEntity createBody() throws UnsupportedEncodingException {
        return buildEntity();
    }

    protected StringEntity buildEntity() throws UnsupportedEncodingException {
        // No body by default, which leaves the connection's method and output as
        // HttpRequestCommand set them.
        return null;
    }

    @Override
    protected Uri buildUri(ApiHost apiHost) {
        return buildUrl(apiHost);
    }

    protected Uri buildUrl(ApiHost apiHost) {
        // A subclass that overrides neither buildUri nor buildUrl fails here as soon as its
        // address is built.
        throw new UnsupportedOperationException("no address for " + getClass().getSimpleName());
    }

    @Override
    protected void onResponse(HttpResponse2 response) {
        handleResponse(response);
    }

    protected void handleResponse(HttpResponse2 response) {
    }

    // The body is written while the connection is set up; execute then reads the reply.
    @Override
    protected void configureConnection(HttpURLConnection connection) {
        super.configureConnection(connection);
        try {
            StringEntity body = createBody();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // An entity need not have a content type, and without one no Content-Type header
                // is set.
                if (body.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", body.getContentType().getValue());
                }
                OutputStream out = connection.getOutputStream();
                body.writeTo(out);
                out.close();
            }
        } catch (IOException e) {
            // Handed on unchanged, so execute ends with IO_ERROR as for any other network failure.
            throw BaseRequest.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Throws any Throwable unchecked: the cast to T is erased, so the IOException leaves a method
     * that declares none. The RuntimeException return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
