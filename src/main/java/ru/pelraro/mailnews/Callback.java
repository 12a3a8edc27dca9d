package ru.pelraro.mailnews;

/**
 * Callback for tasks. Executed in UI thread.
 * 
 */
public abstract class Callback {
	
	/**
	 * Filled by the background task and passed back into onResult.
	 */
	public Object result;
	
	/**
	 * Executed in UI thread.
	 * @param param depends on callback
     */
	public abstract int onResult(Object param);
	
}
