package ru.pelraro.search;

/**
 * Holds the activity and a fixed interface name and defines no callable methods.
 */
public final class JavaScriptBridge {

    public JavaScriptBridge(MainActivity activity) {
        this.activity = activity;
    }

    public final String interfaceName = "JavaScriptInterface";

    private MainActivity activity;
}
