/*
 * A per-class logger over android.util.Log that filters messages by a numeric level fixed when the
 * logger is created. getLog reads an optional runtime LogConfig annotation on the class for level
 * and tag. The global switch set by setDebugAll forces every new logger to OFF. Each output method
 * prints only when the logger's level is at or below the message's level.
 */
package ru.pelraro.util.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Если DBG_ALL установлен, то отображаются сообщения на уровнях,
 * разрешенных для класса; иначе используется уровень Log.Level.OFF.
 * <p/>
 * default DBG_TAG = "MailApplication"
 * for customizing of DBG_TAG for class you can use annotation Log.LogConfig
 * must be placed on class
 * example:
 *
 * {@code @Log.LogConfig(logLevel = Log.Level.V, logTag = "myTag")}
 */
public class Log {

    /**
     * Read only inside getLog, so changing it affects loggers created afterwards, not existing
     * ones.
     */
    private static boolean DBG_ALL = true;
    /** default tag */
    private static final String DBG_TAG_DEFAULT = "MailApplication";

    private final String mName;
    private final int mLevel;

    private Log(String name, int level) {
        mName = name;
        mLevel = level;
    }

    public static void setDebugAll(boolean debugAll) {
        DBG_ALL = debugAll;
    }

    public void v(String msg) {
        // Example: a logger at W (4) skips v (1), d (2) and i (3) and prints w and e; ALL (0)
        // prints everything and OFF (6) prints nothing.
        if (mLevel <= Log.Level.V.value) {
            android.util.Log.v(mName, msg);
        }
    }

    public void v(String msg, Throwable tr) {
        if (mLevel <= Log.Level.V.value) {
            android.util.Log.v(mName, msg, tr);
        }
    }

    public void i(String msg) {
        if (mLevel <= Log.Level.I.value) {
            android.util.Log.i(mName, msg);
        }
    }

    public void i(String msg, Throwable tr) {
        if (mLevel <= Log.Level.I.value) {
            android.util.Log.i(mName, msg, tr);
        }
    }

    public void d(String msg) {
        if (mLevel <= Log.Level.D.value) {
            android.util.Log.d(mName, msg);
        }
    }

    public void d(String msg, Throwable tr) {
        if (mLevel <= Log.Level.D.value) {
            android.util.Log.d(mName, msg, tr);
        }
    }

    public void w(String msg) {
        if (mLevel <= Log.Level.W.value) {
            android.util.Log.w(mName, msg);
        }
    }

    public void w(String msg, Throwable tr) {
        if (mLevel <= Log.Level.W.value) {
            android.util.Log.w(mName, msg, tr);
        }
    }

    public void e(String msg) {
        if (mLevel <= Log.Level.E.value) {
            android.util.Log.e(mName, msg);
        }
    }

    public void e(String msg, Throwable tr) {
        if (mLevel <= Log.Level.E.value) {
            android.util.Log.e(mName, msg, tr);
        }
    }

    public static final Log getLog(Class<?> clazz) {
        Log.LogConfig logConfig = clazz.getAnnotation(Log.LogConfig.class);
        // ALL applies when the switch is on and the class has no annotation; the annotation's
        // level wins only while the switch is on.
        int level = Log.Level.ALL.value;
        if (!DBG_ALL) {
            level = Log.Level.OFF.value;
        } else if (logConfig != null) {
            level = logConfig.logLevel().value;
        }
        // The tag comes from the annotation whenever one is present, even when the switch forces
        // OFF.
        String tag = logConfig == null ? DBG_TAG_DEFAULT : logConfig.logTag();
        return new Log(tag, level);
    }

    /**
     * Уровень логирования
     */
    public enum Level {
        /**
         * The order of these numbers matters: the output methods compare them, and a higher value
         * lets fewer messages through.
         */
        ALL(0), V(1), D(2), I(3), W(4), E(5), OFF(6);

        final int value;

        Level(int value) {
            this.value = value;
        }
    }

    /**
     * Annotation LogConfig
     * example:
     *
     * {@code @LogConfig(logLevel = Log.Level.V, logTag = "myTag")}
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface LogConfig {
        Log.Level logLevel() default Log.Level.ALL;

        String logTag() default "MailApplication";
    }
}
