/*
 * Holds the ad's shared state and wires up the commands and JS events that drive it. Engine
 * commands are mapped by name to executors. JS events travel inside a jsEventCommand and are
 * handed by JsEventHandler to jsBridge, which picks a listener by event name. The handlers read
 * and change this engine's fields directly: DataReadyHandler sets dataSource; ShowAdHandler,
 * PauseHandler, ResumeHandler and AdStopHandler move state through started and paused; and
 * listeners such as ReadyHandler and AdClickHandler read dataSource.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.Adman;
import ru.pelraro.android.adman.AdmanConfig;
import ru.pelraro.android.adman.bridge.EventDispatcher;
import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;
import ru.pelraro.android.adman.state.AdState;

public final class AdmanEngine extends BaseEngine {
   Adman adman;
   AdmanConfig adData;
   /**
    * Shared by all handlers; ShowAdHandler requires it to be ready, and the pause, resume and stop
    * handlers require it to be started.
    */
   AdState state = new AdState();
   EventDispatcher jsBridge = new EventDispatcher();
   /**
    * Null until a dataActionReadyCommand arrives; each handler that uses it checks for null first.
    */
   AdConfig dataSource;
   private CommandExecutor readyCommand = new DataReadyHandler(this);
   private CommandExecutor noDataCommand = new NoDataHandler(this);
   private CommandExecutor jsEventCommand = new JsEventHandler(this);
   private CommandExecutor errorCommand = new DataErrorHandler(this);
   private CommandExecutor startCommand = new ShowAdHandler(this);
   private CommandExecutor pauseCommand = new PauseHandler(this);
   private CommandExecutor resumeCommand = new ResumeHandler(this);
   private CommandExecutor stopCommand = new AdStopHandler(this);
   private EventListener readyJs = new ReadyHandler(this);
   private EventListener errorJs = new JsErrorHandler(this);
   private EventListener expandJs = new ExpandHandler(this);
   private EventListener closeJs = new CloseClickHandler(this);
   private EventListener completeJs = new CompleteHandler(this);
   private EventListener noAdJs = new NoAdHandler(this);
   private EventListener adStartJs = new AdStartHandler(this);
   private EventListener adClickJs = new AdClickHandler(this);
   private EventListener statJs = new StatHandler(this);
   private EventListener requestSizeJs = new RequestSizeHandler(this);

   public AdmanEngine(Adman adman, AdmanConfig adData) {
      super("admanEngine", adman.getContext());
      this.adman = adman;
      this.adData = adData;
      this.addExecutor("dataActionReadyCommand", this.readyCommand);
      this.addExecutor("dataActionNoDataCommand", this.noDataCommand);
      this.addExecutor("jsEventCommand", this.jsEventCommand);
      this.addExecutor("dataActionErrorCommand", this.errorCommand);
      this.addExecutor("admanStartCommand", this.startCommand);
      this.addExecutor("admanStopCommand", this.stopCommand);
      this.addExecutor("admanPauseCommand", this.pauseCommand);
      this.addExecutor("admanResumeCommand", this.resumeCommand);
      this.jsBridge.addListener("onReady", this.readyJs);
      this.jsBridge.addListener("onError", this.errorJs);
      // onError and onAdError share one listener, which tells them apart by event name; the same
      // holds for onExpand and onCollapse.
      this.jsBridge.addListener("onAdError", this.errorJs);
      this.jsBridge.addListener("onExpand", this.expandJs);
      this.jsBridge.addListener("onCollapse", this.expandJs);
      this.jsBridge.addListener("onCloseClick", this.closeJs);
      this.jsBridge.addListener("onComplete", this.completeJs);
      this.jsBridge.addListener("onNoAd", this.noAdJs);
      this.jsBridge.addListener("onAdStart", this.adStartJs);
      this.jsBridge.addListener("onRequestSize", this.requestSizeJs);
      this.jsBridge.addListener("onStat", this.statJs);
      this.jsBridge.addListener("onAdClick", this.adClickJs);
   }

   @Override
   public final void destroy() {
      // The base teardown runs first, then the bridge's listeners are cleared before the reference
      // is dropped.
      super.destroy();
      this.adman = null;
      this.adData = null;
      this.state = null;
      this.jsBridge.clearAll();
      this.jsBridge = null;
      this.dataSource = null;
   }
}
