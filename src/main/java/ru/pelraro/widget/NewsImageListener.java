/*
 * Forwards each successful image load to the NewsWidget it was created for, together with the
 * Context captured at creation; failed loads are dropped.
 */
package ru.pelraro.widget;

import android.content.Context;

final class NewsImageListener implements Callback {
   final NewsWidget owner;
   final Context context;

   NewsImageListener(NewsWidget owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final void onResult(boolean success, Object result) {
      if(success) {
         ImageResult image = (ImageResult)result;
         this.owner.onBitmapLoaded(this.context, image.url, image.bitmap);
      }

   }
}
