/*
 * A single-method listener that receives the AdTask itself once its request ends.
 */
package ru.pelraro.android.adman.request;

/**
 * Told on the main thread when a request ends, whether it succeeded or failed.
 */
public interface RequestCallback {

	void onComplete(AdTask task);
}
