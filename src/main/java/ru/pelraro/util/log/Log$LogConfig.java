package ru.pelraro.util.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation LogConfig
 * example:
 *
 * {@code @Log$LogConfig(logLevel = Log$Level.V, logTag = "myTag")}
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Log$LogConfig {
    /**
     * Runtime retention lets getLog read the annotation by reflection. The default tag matches
     * Log's default.
     */
    Log$Level logLevel() default Log$Level.ALL;

    String logTag() default "MailApplication";
}
