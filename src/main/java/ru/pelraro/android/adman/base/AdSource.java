/*
 * A single release hook shared by the SDK's long-lived objects.
 */
package ru.pelraro.android.adman.base;

/**
 * Anything of the SDK that holds resources until it is destroyed: the ad view, the adapter and the
 * engines.
 */
public interface AdSource {

	void destroy();
}
