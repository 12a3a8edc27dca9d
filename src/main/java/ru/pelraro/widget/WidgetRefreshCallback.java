/*
 * Redraws the widgets through WidgetDataStore.refreshWidgets when a load reports success; failures
 * and the result object are ignored.
 */
package ru.pelraro.widget;

import android.content.Context;

final class WidgetRefreshCallback implements Callback
{

    final Context context;

    WidgetRefreshCallback(Context ctx){
        context = ctx;
    }

    public void onResult(boolean result, Object objEntry)
    {
        if(result)
            WidgetDataStore.refreshWidgets(context);
    }
}
