package net.hockeyapp.android;

/**
 * Stand-in for the crash-report SDK's listener (no registry serves it under this name): the app
 * overrides a() to answer whether reports may be sent.
 */
public abstract class g {
    public Boolean a() {
        return false;
    }
}
