/*
 * Crash manager listener for the owning widget that makes found crash reports upload
 * automatically, without asking the user first.
 */
package ru.pelraro.widget;

/**
 * Наследник класса HockeyApp, всегда возвращающий true
 */
final class EnabledCallback extends net.hockeyapp.android.CrashManagerListener
{
    final AppWidgetBase owner;

    EnabledCallback(AppWidgetBase aOwner)
    {
        this.owner = aOwner;
    }

    @Override
    public final boolean shouldAutoUploadCrashes()
    {
        return true;
    }
}
