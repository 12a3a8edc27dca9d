/*
 * Passes change and invalidation events from a wrapped adapter on to its WrappedListAdapter, so
 * views bound to the wrapper refresh too.
 */
package ru.pelraro.widget;

import android.database.DataSetObserver;

public final class NewsObserver extends DataSetObserver
{

    final WrappedListAdapter owner;

    public NewsObserver(WrappedListAdapter adapter){
        super();
        owner = adapter;
    }

    public final void onChanged()
    {
        owner.notifyDataSetChanged();
    }

    public final void onInvalidated()
    {
        owner.notifyDataSetInvalidated();
    }
}
