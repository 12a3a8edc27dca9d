/*
 * Presents another ListAdapter as a BaseAdapter by passing each overridden query straight to it.
 * The constructor attaches a NewsObserver to the inner adapter, so the wrapper announces that
 * adapter's change and invalidation events to its own observers. Subclasses reach the inner
 * adapter through getWrappedAdapter.
 */
package ru.pelraro.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Класс для оборачивания какого-нибудь ListAdapter'а.
 */
public class WrappedListAdapter extends BaseAdapter
{
    private ListAdapter adapter;

    public WrappedListAdapter(ListAdapter adapter)
    {
        this.adapter = adapter;
        // Registered once for each wrapper; a null adapter throws here.
        adapter.registerDataSetObserver(new NewsObserver(this));
    }

    @Override
    public Object getItem(int position)
    {
        return adapter.getItem(position);
    }

    @Override
    public int getCount()
    {
        return adapter.getCount();
    }

    @Override
    public int getViewTypeCount()
    {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        return adapter.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position)
    {
        return adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position)
    {
        return adapter.getItemId(position);
    }

    /**
     * Lets subclasses reach the inner adapter. Methods this class does not override, such as
     * hasStableIds, keep BaseAdapter's defaults instead of asking the inner adapter.
     */
    protected final ListAdapter getWrappedAdapter()
    {
        return adapter;
    }
}
