/*
 * Loads banner data through the shared AdmanAdapter singleton, which it initializes with the
 * config on construction. A load starts from a dataActionLoadCommand or from JS's onRequestNewAds
 * event, and both paths install this engine's adListener on the adapter. A stop command or destroy
 * removes it again. Because the adapter holds one listener, both load paths skip a new load while
 * adListener is still installed.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import ru.pelraro.android.adman.AdLoadListener;
import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.AdmanConfig;
import ru.pelraro.android.adman.bridge.EventDispatcher;
import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

public final class DataEngine extends BaseEngine
{
    EventDispatcher jsBridge;
    /**
     * Set when JS asks for new ads; the load and stop handlers reset it.
     */
    boolean loadPending;
    private CommandExecutor loadHandler;
    private CommandExecutor stopHandler;
    private EventListener newAdsHandler;
    private CommandExecutor jsEventHandler;
    AdLoadListener adListener;

    public DataEngine(AdmanConfig config, Context context)
    {
        super("dataEngine", context);
        // The adapter comes from getInstance, so every DataEngine initializes the same shared
        // adapter.
        AdmanAdapter.getInstance().initialize(context, config);
        this.jsBridge = new EventDispatcher();
        this.loadHandler = new DataLoadHandler(this);
        this.stopHandler = new DataStopHandler(this);
        this.newAdsHandler = new NewAdsHandler(this);
        this.jsEventHandler = new DataActionExecutor(this);
        this.loadPending = false;
        this.adListener = new DataActionHandler(this);

        this.addExecutor("dataActionLoadCommand", this.loadHandler);
        this.addExecutor("admanStopCommand", this.stopHandler);
        this.addExecutor("jsEventCommand", this.jsEventHandler);
        this.jsBridge.addListener("onRequestNewAds", this.newAdsHandler);
    }

    @Override
    public final void destroy()
    {
        super.destroy();
        // Removes this engine's listener so later load results do not reach a destroyed engine;
        // another engine's listener stays installed.
        if (AdmanAdapter.getInstance().getListener() == this.adListener)
        {
            AdmanAdapter.getInstance().setListener(null);
        }
        this.jsBridge.clearAll();
        this.jsBridge = null;
    }
}
