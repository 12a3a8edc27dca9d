package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * TextView, отображающий дату из объекта типа GregorianCalendar
 */
public class DateEditor extends TextView{

	private GregorianCalendar calendar = new GregorianCalendar();

	public DateEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * Получить выбранную дату
	 */
	public final GregorianCalendar getCalendar() {
		return calendar;
	}

	/**
	 * Изменить дату и <b>принудительно</b> отредактировать текст
	 *  
	 * @param calendar выбранная дата
	 */
	public void setDate(GregorianCalendar calendar) {
		// Keeps the caller's calendar itself, so later changes to it show in getCalendar but not
		// in the text until setDate runs again.
		this.calendar = calendar;
		// The month abbreviation follows the default locale.
		SimpleDateFormat formatter = new SimpleDateFormat(  
				"dd MMM yyyy" );
		setText(formatter.format(this.calendar.getTime()));
	}

}
