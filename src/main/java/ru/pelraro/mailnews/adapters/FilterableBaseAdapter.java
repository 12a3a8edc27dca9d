package ru.pelraro.mailnews.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Фильтруемый адаптер.
 * Дополнительно к BaseAdapter предоставляет фильтрацию
 */
abstract public class FilterableBaseAdapter extends BaseAdapter
{

    /**
     * Never null: setFilter turns null into "".
     */
    private String filter = "";

    /**
     * Maps shown positions to base positions; only the first reflectMapCount cells are valid.
     */
    private int[] reflectMap = new int[0];

    private int reflectMapCount = 0;

    /**
     * Возвращает количество элементов в базовом адаптере.
     */
    public abstract int getCapacity();

    /**
     * Возвращает количество видимых элементов.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public final int getCount()
    {
        return reflectMapCount;
    }

    /**
     * Построение списка отображаемых объектов
     *
     * @see android.widget.BaseAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged()
    {
        // Must run after any change to the data or the filter, or getCount and getView use a stale
        // mapping.
        int count = getCapacity();
        reflectMap = new int[count];
        reflectMapCount = 0;
        for(int i = 0; i < count; i++)
        {
            if(isShown(i , filter))
            {
                reflectMap[reflectMapCount++] = i;
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Возвращает вью, соответствующий заданному отображаемому элементу списка.
     */
    @Override
    public final View getView(int position , View convertView , ViewGroup parent)
    {
        // position is the shown index and is turned into the base index before the subclass gets
        // it.
        return getView(reflectMap[position] , convertView , parent , position);
    }

    /**
     * Должен вернуть вью, соответствующий заданному отображаемому элементу списка.
     *
     * @param position         - позиция в базовом адаптере
     * @param filteredPosition - позиция в отображаемом списке
     */
    public abstract View getView(int position , View convertView , ViewGroup parent , int filteredPosition);

    /**
     * Возвращает, следует ли отображать элемент
     *
     * @param position - позиция в базовом адаптере
     * @param filter   - текущий фильтр
     */
    protected boolean isShown(int position , String filter)
    {
        return true;
    }

    /**
     * Only stores the filter; call notifyDataSetChanged to apply it.
     */
    public FilterableBaseAdapter setFilter(String filter)
    {
        if(filter == null)
            this.filter = "";
        else
            this.filter = filter;
        return this;
    }

    public int toRealPosition(int filterPosition)
    {
        return reflectMap[filterPosition];
    }
}
