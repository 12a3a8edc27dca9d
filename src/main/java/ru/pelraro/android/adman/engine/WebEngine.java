/*
 * Builds the ad's web view and the four engines that share it, then hands them to the base class
 * for command routing. init must run before use. It initializes the display info, creates a
 * WebView with JavaScript on and zoom and scroll bars off, and builds the engines in the fixed
 * order admanEngine, displayEngine, dataEngine, jsEngine. That is also the order broadcast
 * commands reach them. destroy tears the engines down before destroying the web view.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;
import android.webkit.WebView;

import ru.pelraro.android.adman.Adman;
import ru.pelraro.android.adman.AdmanConfig;
import ru.pelraro.android.adman.device.DeviceInfo;

public final class WebEngine extends AbstractEngine
{
   private WebView webView;

   public WebEngine(Context context)
   {
      super(context);
   }

   public final void init(Adman adman, AdmanConfig config)
   {
      DeviceInfo.getInstance().getDisplay().init(adman.getContext());
      this.webView = new WebView(adman.getContext());
      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setSupportZoom(false);
      Engine[] engines = new Engine[4];
      String[] names = new String[]{"admanEngine", "displayEngine", "dataEngine", "jsEngine"};
      int nameIndex = 0;
      int slot = 0;

      while(true) {
         while(nameIndex < 4) {
            String name = names[nameIndex];
            WebView view = this.webView;
            Engine engine = null;
            // Each name is matched to its engine type; every name in the array has a branch, so
            // all four slots are filled before setEngines takes them.
            if(!name.equals("admanEngine")) {
               if(name.equals("displayEngine")) {
                  engine = new DisplayEngine(adman, view);
               } else if(name.equals("jsEngine")) {
                  engine = new JsEngine(view);
               } else if(name.equals("dataEngine")) {
                  engine = new DataEngine(config, adman.getContext());
               }
            } else {
               engine = new AdmanEngine(adman, config);
            }

            engines[slot] = engine;
            ++nameIndex;
            ++slot;
         }

         this.setEngines(engines);
         return;
      }
   }

   @Override
   public final void destroy() {
      super.destroy();
      // Guards against destroy before init, when no web view exists yet.
      if(this.webView != null) {
         this.webView.destroy();
         this.webView = null;
      }
   }
}
