/*
 * A ListView that wraps every adapter in a LimitedServiceAdapter. On each measure it tells the
 * wrapper how many rows of serviceHeight fit in the padded height.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;
import android.widget.ListView;

import ru.pelraro.resources.ColorResources;
import ru.pelraro.resources.ServicesStyleable;

/**
 * Вью, отображающая список сервисов почты, ограниченный определенной высотой 
 * Можно переопределить максимальное количество отображаемых сервисов
 * Если атрибуты не указаны, то по умолчанию максимальное количество равно 6
 */
public class EmailServicesView extends ListView{
	
	public EmailServicesView(Context context) {
		this(context, null);
	}

	public EmailServicesView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmailServicesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = null;
		try {
			a = context.getTheme().obtainStyledAttributes(attrs,
					ServicesStyleable.EmailServicesView, defStyle, 0);
			// The default row height is 64 scaled by xdpi over 160; at 320 xdpi that is 128 px.
			serviceHeight = a.getDimensionPixelSize(ServicesStyleable.EmailServicesView_serviceHeight, Math.round(64f * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)));
			maxServicesCount = a.getInt(ServicesStyleable.EmailServicesView_maxServicesCount, 6);
		} finally {
			if (a != null)
				a.recycle();
		}
		
	}
	private int serviceHeight;
	private int visibleRows;
	private int maxServicesCount;
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Before the first measure visibleRows is still 0, so the wrapper starts with that limit
		// until onMeasure updates it.
		super.setAdapter(new LimitedServiceAdapter(adapter, visibleRows, maxServicesCount));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: a height of 700 with 10 px top and bottom padding and 128 px rows gives 680 /
		// 128 = 5 rows. getHeight is the size from the last layout, and serviceHeight must be
		// non-zero.
		visibleRows = (getHeight() - getPaddingTop() - getPaddingBottom()) / serviceHeight;
		((LimitedServiceAdapter) getAdapter()).setLimit(visibleRows);
		((LimitedServiceAdapter) getAdapter()).notifyDataSetChanged();
	}	
	
	@Override
	public int getSolidColor() {
		// Reported as the background colour used when drawing fading edges.
		return getResources().getColor(ColorResources.transcendent_white);
	}	
}
