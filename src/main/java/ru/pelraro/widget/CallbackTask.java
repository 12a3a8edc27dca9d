/*
 * Adapts a loader callback to the widget Callback: it forwards the result with a success flag that
 * is true whenever the result is non-null.
 */
package ru.pelraro.widget;

/**
* Колбек загрузки
*/
final class CallbackTask extends ru.pelraro.mailnews.Callback
{
    final NewsDataManager owner;
    final Callback callback;
    final int type;

    CallbackTask(NewsDataManager aOwner, Callback aCallback, int aType)
    {
        this.owner = aOwner;
        this.callback = aCallback;
        this.type = aType;
    }

    @Override
    public final int onResult(Object aResult)
    {
        if (callback != null)
        {
            callback.onResult(aResult != null, aResult);
        }
        return 0;
    }
}
