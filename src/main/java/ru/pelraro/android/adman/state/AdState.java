/*
 * Holds three boolean flags, all false at first; ready is switched on only by setReady and
 * switched off only by clear, which resets started and paused as well.
 */
package ru.pelraro.android.adman.state;

/**
 * The ad's life flags that the engine's handlers share: the page is ready, an ad is started, and
 * the started ad is paused.
 */
public final class AdState {

	private boolean ready;
	private boolean started;
	private boolean paused;

	public boolean isReady() {
		return ready;
	}

	/**
	 * Takes no argument, so readiness stays on until clear.
	 */
	public void setReady() {
		ready = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(final boolean started) {
		this.started = started;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(final boolean paused) {
		this.paused = paused;
	}

	/** Back to the state before any page was ready, so show requests are refused. */
	public void clear() {
		ready = false;
		started = false;
		paused = false;
	}
}
