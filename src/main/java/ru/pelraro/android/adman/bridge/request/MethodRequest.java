/*
 * Builds a request that names only a method, with empty data.
 */
package ru.pelraro.android.adman.bridge.request;

public final class MethodRequest extends BaseRequest
{
    public MethodRequest(String method)
    {
        super(method);
    }
}
