/*
 * Holds one process-wide Context in a static field, which other utilities read to reach resources
 * and assets. It must be set before they run.
 */
package ru.pelraro.search.util;

import android.content.Context;

public final class AppContextHolder {

    public static Context appContext;

}
