/*
 * Per-widget display state: the shown entry, its index, and a flag that lengthens the autoswitch
 * delay.
 */
package ru.pelraro.widget;

public final class WidgetSlot {
   boolean updating = false;
   int entryIndex = 0;
   int widgetId;
   AppWidgetBase.NewsEntry entry;

   public WidgetSlot(int widgetId, AppWidgetBase.NewsEntry entry) {
      this.widgetId = widgetId;
      this.entry = entry;
   }
}
