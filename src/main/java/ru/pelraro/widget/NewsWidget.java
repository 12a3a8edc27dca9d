/*
 * Drives a home-screen news widget: updateWidget picks the entries to show, registers a WidgetSlot
 * for each widget id in the static slots list and pushes RemoteViews built by updateSlotViews.
 * Images load asynchronously through listeners that call back into onBitmapLoaded, which stores
 * the bitmap on its entry or as the weather icon and redraws the affected slots. Automatic
 * switching runs through the handler: message 1000 + widget id advances that widget one entry, and
 * cycleEntry then refreshSlot queue the next message, so the loop continues while at least two
 * entries exist. Message 20 carries a replaced entry list, whose entries are recycled three
 * seconds later.
 */
package ru.pelraro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ResDrawable;
import ru.pelraro.resources2.ViewIds;

import java.util.Iterator;
import java.util.Vector;

public final class NewsWidget extends AppWidgetBase {
   /**
    * Static, so it is shared by every NewsWidget instance; updateWidget removes older slots for an
    * id before adding one, so each widget id has at most one slot.
    */
   public static final Vector<WidgetSlot> slots = new Vector();
   /**
    * URL of the weather icon last requested; onBitmapLoaded compares incoming URLs against it.
    */
   String weatherUrl;
   Bitmap weatherBitmap;
   /**
    * Replaced as a whole by selectEntries; each slot's entryIndex points into this list.
    */
   Vector<NewsEntry> entries = new Vector();
   String weatherText = "";
   boolean refreshing = false;
   int entryCount = 0;

   public NewsWidget(Class<?> providerClass) {
      super(providerClass);
   }

   /**
    * A flagged slot makes the next scheduleSlotUpdate wait 60000 ms instead of the configured
    * interval; an unknown id is ignored.
    */
   static void markSlotUpdating(int widgetId) {
      WidgetSlot slot = findSlot(widgetId);
      if (slot != null) {
         slot.updating = true;
      }

   }

   // Message (1000 + widget id) switches that widget to the next entry.
   private void scheduleSlotUpdate(int widgetId) {
      // Removing any pending switch first keeps at most one autoswitch message queued per widget.
      this.handler.removeMessages(widgetId + 1000);
      if(WidgetDataStore.instance.autoswitchInterval != 0) {
         if(this.entries != null) {
            if(this.entries.size() < 2) {
               return;
            }

            WidgetSlot slot = findSlot(widgetId);
            if(slot != null) {
               // The setting is multiplied into milliseconds, e.g. 30 gives a 30000 ms delay.
               long interval = (long)(WidgetDataStore.instance.autoswitchInterval * 1000);
               long delay = interval;
               if(slot.updating) {
                  delay = 60000L;
               }

               this.handler.sendEmptyMessageDelayed(widgetId + 1000, delay);
               return;
            }
         }
      }

   }

   /**
    * Redraws the slot, then either requests the entry's image or, when there is no URL or a live
    * bitmap already exists, schedules the next switch; in the image case scheduling is left to
    * onBitmapLoaded, so a slot does not rotate away before its picture arrives.
    */
   private void refreshSlot(Context context, WidgetSlot slot) {
      this.updateSlotViews(slot, context);
      // A recycled bitmap counts as missing, so entries freed by the delayed recycling are loaded
      // again.
      if(slot.entry != null && !TextUtils.isEmpty(slot.entry.bitmapUrl) && (slot.entry.bitmap == null || slot.entry.bitmap.isRecycled())) {
         NewsImageListener listener = new NewsImageListener(this, context);
         NewsDataManager.instance.loadImage(slot.entry.bitmapUrl, listener);
      } else {
         this.scheduleSlotUpdate(slot.widgetId);
      }
   }

   public final void onBitmapLoaded(Context context, String url, Bitmap bitmap) {
      if(slots != null) {
         if(url != null) {
            NewsEntry matched = null;
            Iterator entryIterator = this.entries.iterator();

            while(entryIterator.hasNext()) {
               NewsEntry candidate = (NewsEntry)entryIterator.next();
               // Only the first entry with this URL receives the bitmap.
               if(candidate.bitmapUrl.equals(url)) {
                  candidate.bitmap = bitmap;
                  matched = candidate;
                  break;
               }
            }

            if(matched != null) {
               Iterator slotIterator = slots.iterator();

               while(slotIterator.hasNext()) {
                  WidgetSlot slot = (WidgetSlot)slotIterator.next();
                  if(slot != null && slot.entry == matched) {
                     // A failed load with a null bitmap still schedules the next switch so
                     // rotation keeps going; a real bitmap goes through refreshSlot, which redraws
                     // and, since the bitmap is now set, schedules the switch itself.
                     if(bitmap == null) {
                        this.scheduleSlotUpdate(slot.widgetId);
                     } else {
                        this.refreshSlot(context, slot);
                     }
                  }
               }
            }

            // The weather bitmap is swapped and every slot redrawn before the old bitmap is
            // recycled, so the views pushed after the swap no longer reference it.
            if(url.equals(this.weatherUrl)) {
               Bitmap oldBitmap = this.weatherBitmap;
               this.weatherBitmap = bitmap;
               Iterator weatherIterator = slots.iterator();

               while(weatherIterator.hasNext()) {
                  WidgetSlot slot = (WidgetSlot)weatherIterator.next();
                  if(slot != null) {
                     this.updateSlotViews(slot, context);
                  }
               }

               if(oldBitmap != null && !oldBitmap.isRecycled()) {
                  Log.d("RECYCLED", "weather bitmap");
                  oldBitmap.recycle();
               }
            }
         }

      }
   }

   /**
    * The article click intent is set only while the slot holds an entry.
    */
   private void updateSlotViews(WidgetSlot slot, Context context) {
      // Each call builds a complete RemoteViews from scratch and replaces the widget's whole
      // layout, so every click target and visibility has to be set on every call.
      if(context != null) {
         AppWidgetManager manager = AppWidgetManager.getInstance(context);
         RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_layout_1x4);
         PendingIntent articlePending = null;
         if(slot.entry != null) {
            long articleId = slot.entry.id;
            Intent articleIntent = (new Intent(context, this.widgetClass)).setAction("ACTION_RUN_ARTICLE_" + articleId);
            articlePending = PendingIntent.getBroadcast(context, 0, articleIntent, 0);
            views.setOnClickPendingIntent(ViewIds.news_block, articlePending);
         }
         if(WidgetDataStore.instance.weatherEnabled) {
            Intent weatherIntent = (new Intent(context, this.widgetClass)).setAction("ACTION_RUN_WEATHER");
            PendingIntent weatherPending = PendingIntent.getBroadcast(context, 0, weatherIntent, 0);
            views.setOnClickPendingIntent(ViewIds.weather_block, weatherPending);
         } else {
            // With weather disabled, the weather area opens the article instead; when the slot has
            // no entry this passes null.
            views.setOnClickPendingIntent(ViewIds.weather_block, articlePending);
         }

         String action;
         if(slot.entry != null) {
            views.setTextViewText(ViewIds.news_text, slot.entry.title);
            // A live bitmap is shown; an empty URL hides both icon and progress; a URL whose image
            // has not arrived shows the progress indicator and a placeholder drawable.
            if(slot.entry.bitmap != null && !slot.entry.bitmap.isRecycled()) {
               views.setViewVisibility(ViewIds.image_load_progress, View.GONE);
               views.setViewVisibility(ViewIds.news_icon, View.VISIBLE);
               views.setImageViewBitmap(ViewIds.news_icon, slot.entry.bitmap);
            } else if(TextUtils.isEmpty(slot.entry.bitmapUrl)) {
               views.setViewVisibility(ViewIds.image_load_progress, View.GONE);
               views.setViewVisibility(ViewIds.news_icon, View.GONE);
            } else if(slot.entry.bitmapUrl.length() > 0) {
               views.setViewVisibility(ViewIds.image_load_progress, View.VISIBLE);
               views.setViewVisibility(ViewIds.news_icon, View.VISIBLE);
               views.setImageViewResource(ViewIds.news_icon, ResDrawable.widget_white_drawable);
            }
         }
         
         views.setTextViewText(ViewIds.weather_text, this.weatherText);
         
         // The widget id is part of the action, e.g. widget 7 gets BROADCAST_NEXT_7; since every
         // PendingIntent here uses request code 0, the distinct action keeps each widget's and
         // each button's PendingIntent separate.
         action = "BROADCAST_NEXT_" + slot.widgetId;
         Intent nextIntent = (new Intent(context, this.widgetClass)).setAction(action);
         PendingIntent nextPending = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
         views.setOnClickPendingIntent(ViewIds.news_next, nextPending);
         
         action = "BROADCAST_PREVIOUS_" + slot.widgetId;
         Intent prevIntent = (new Intent(context, this.widgetClass)).setAction(action);
         PendingIntent prevPending = PendingIntent.getBroadcast(context, 0, prevIntent, 0);
         views.setOnClickPendingIntent(ViewIds.news_prev, prevPending);
         
         if(!WidgetDataStore.instance.weatherEnabled) {
            views.setViewVisibility(ViewIds.weather_icon, View.GONE);
            views.setViewVisibility(ViewIds.weather_text, View.GONE);
         } else {
            views.setViewVisibility(ViewIds.weather_icon, View.VISIBLE);
            views.setViewVisibility(ViewIds.weather_text, View.VISIBLE);
         }

         if(this.weatherBitmap != null && !this.weatherBitmap.isRecycled()) {
            views.setImageViewBitmap(ViewIds.weather_icon, this.weatherBitmap);
         }

         // Failures while pushing the views are swallowed, so the callers' loops over slots carry
         // on.
         try {
            manager.updateAppWidget(slot.widgetId, views);
         } catch (Throwable ignored) {
         }

      }
   }

   /**
    * Moves the slot one entry with wrap-around: with 5 entries, index 4 forward becomes 0 and
    * index 0 back becomes 4; fewer than two entries leave it unchanged.
    */
   public final void cycleEntry(int widgetId, Context context, boolean forward) {
      if(slots != null) {
         WidgetSlot slot = findSlot(widgetId);
         int size = this.entries.size();
         if(slot != null) {
            if(size < 2) {
               return;
            }

            if(forward) {
               ++slot.entryIndex;
               if(slot.entryIndex >= size) {
                  slot.entryIndex = 0;
               }
            } else {
               --slot.entryIndex;
               if(slot.entryIndex < 0) {
                  slot.entryIndex = size - 1;
               }
            }

            // If the list shrank since the index was set, e.g. index 6 stepping back to 5 with 3
            // entries, this returns null and the slot keeps its entry with no redraw and no new
            // switch scheduled.
            NewsEntry entry = this.getEntry(slot.entryIndex);
            if(entry != null) {
               slot.entry = entry;
               this.refreshSlot(context, slot);
            }
         }
      }

   }

   /**
    * Returns null for any index outside 0..size-1, including on an empty list.
    */
   private NewsEntry getEntry(int index) {
      NewsEntry entry;
      if(index >= 0 && index < this.entries.size()) {
         entry = this.entries.get(index);
      } else {
         entry = null;
      }

      return entry;
   }

   private void refreshAll(Context context) {
      NewsDataManager dataManager = NewsDataManager.instance;
      this.weatherText = dataManager.weatherDegree;
      String weatherImage = dataManager.weatherImage;
      Bitmap currentBitmap = this.weatherBitmap;
      // A changed URL only forgets the local bitmap so a load starts below; the field still holds
      // the old icon, which the redraw keeps showing until onBitmapLoaded swaps and recycles it.
      if(weatherImage != this.weatherUrl && !weatherImage.equals(this.weatherUrl)) {
         this.weatherUrl = weatherImage;
         currentBitmap = null;
      }

      Iterator slotIterator = slots.iterator();

      while(slotIterator.hasNext()) {
         WidgetSlot slot = (WidgetSlot)slotIterator.next();
         this.updateSlotViews(slot, context);
      }

      if(weatherImage != null && currentBitmap == null) {
         WeatherImageListener listener = new WeatherImageListener(this, context);
         dataManager.loadImage(weatherImage, listener);
      }

   }

   /**
    * Linear search returning the first slot with the id, or null.
    */
   private static WidgetSlot findSlot(int widgetId) {
      Vector slotList = slots;
      WidgetSlot result = null;
      if(slotList != null) {
         Iterator iterator = slots.iterator();

         while(true) {
            if(!iterator.hasNext()) {
               break;
            }

            WidgetSlot candidate = (WidgetSlot)iterator.next();
            if(candidate.widgetId == widgetId) {
               result = candidate;
               break;
            }
         }
      }

      return result;
   }

   private void selectEntries() {
      NewsDataManager dataManager = NewsDataManager.instance;
      Vector selected;
      // With rubrics enabled the rubric list is used; otherwise promoted-section entries, falling
      // back to hot news when there are none and to getNewsByRubric(false) when that is empty too.
      if(WidgetDataStore.instance.rubricsEnabled) {
         selected = dataManager.getNewsByRubric(true);
      } else {
         Vector sectionEntries = new Vector();
         Iterator iterator = dataManager.news.iterator();

         while(iterator.hasNext()) {
            NewsEntry entry = (NewsEntry)iterator.next();
            if(entry.section == DataFields.SECTION_PROMOUTED) {
               sectionEntries.add(entry);
            }
         }

         selected = sectionEntries;
         if(sectionEntries.size() <= 0) {
            selected = dataManager.getHotNews();
         }

         if(selected.size() <= 0) {
            selected = dataManager.getNewsByRubric(false);
         }
      }

      this.entries = selected;
   }

   /**
    * The whole body is wrapped in a catch that prints the stack trace, so no exception leaves this
    * method.
    */
   @Override
   public final void updateWidget(int[] widgetIds) {
      try {
         NewsDataManager dataManager = NewsDataManager.instance;
         Context appContext = super.context;
         // WidgetDataStore is initialized again once the manager's data is at least 180000 ms (3
         // minutes) old.
         if(System.currentTimeMillis() - dataManager.lastUpdated >= 180000L) {
            WidgetDataStore.initialize(appContext);
         }

         // The previous entries are recycled later, once no view uses their bitmaps.
         Vector oldEntries = new Vector(this.entries);
         this.selectEntries();
         // Posted as message 20, which handleMessage recognises by its Vector payload; the 3000 ms
         // delay lets the redraws below run first.
         this.handler.sendMessageDelayed(handler.obtainMessage(20, oldEntries), 3000L);
         int count;
         if(this.entries == null) {
            count = 0;
         } else {
            count = this.entries.size();
         }

         this.entryCount = count;
         NewsEntry firstEntry = this.getEntry(0);

         for(int index = 0; index < widgetIds.length; ++index) {
            // Walks backwards so a removal does not skip the next element; dropping the old slot
            // resets its index and updating flag.
            for(int slotIndex = slots.size() - 1; slotIndex >= 0; --slotIndex) {
               WidgetSlot existing = slots.get(slotIndex);
               if(existing.widgetId == widgetIds[index]) {
                  slots.remove(existing);
               }
            }

            // Every new slot starts at entry 0; with no entries it is drawn only by refreshAll
            // below.
            WidgetSlot slot = new WidgetSlot(widgetIds[index], firstEntry);
            slots.add(slot);
            if(firstEntry != null) {
               this.refreshSlot(super.context, slot);
            }
         }

         this.refreshAll(super.context);
      } catch (Throwable error) {
         error.printStackTrace();
      }

   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      // Autoswitch messages (1000 and up) also pass the what >= 20 test, but they are sent empty,
      // so the Vector check keeps them from being treated as a recycle list.
      if(message.what >= 20 && message.obj instanceof Vector) {
         Vector oldEntries = (Vector)message.obj;

         for(int index = oldEntries.size() - 1; index >= 0; --index) {
            NewsEntry entry = (NewsEntry)oldEntries.get(index);
            if(entry != null) {
               entry.recycle();
            }
         }
      }

      if(message.what >= 1000) {
         int widgetId = message.what - 1000;
         if(slots != null) {
            WidgetSlot slot = findSlot(widgetId);
            if(slot != null) {
               // Clearing the flag first means the switch that cycleEntry may schedule uses the
               // normal interval again.
               slot.updating = false;
               this.cycleEntry(widgetId, super.context, true);
            }
         }
      }

   }
}
