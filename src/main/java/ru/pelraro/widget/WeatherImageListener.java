/*
 * Hands every image-load result, whatever its success flag, to the owning NewsWidget's
 * onBitmapLoaded with the Context captured when the listener was made.
 */
package ru.pelraro.widget;

import android.content.Context;

final class WeatherImageListener implements Callback {
   final NewsWidget owner;
   final Context context;

   WeatherImageListener(NewsWidget owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final void onResult(boolean success, Object result) {
      ImageResult image = (ImageResult)result;
      this.owner.onBitmapLoaded(this.context, image.url, image.bitmap);
   }
}
