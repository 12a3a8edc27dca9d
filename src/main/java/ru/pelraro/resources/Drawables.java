/*
 * Gathers the widget module's drawable ids under one class, so code elsewhere uses these names
 * instead of that module's R.
 */
package ru.pelraro.resources;

import ru.pelraro.widget.R;

/**
 * The mail services' logos and the rounded top button of the chooser list.
 */
public final class Drawables {
    /**
     * One constant per mail service logo, each copying the same-named R.drawable id; renaming or
     * removing a drawable breaks the build here rather than at run time.
     */
    public static final int logo_google = R.drawable.logo_google;
    public static final int logo_outlook = R.drawable.logo_outlook;
    public static final int logo_hotmail = R.drawable.logo_hotmail;
    public static final int logo_aol = R.drawable.logo_aol;
    public static final int logo_yahoo = R.drawable.logo_yahoo;
    public static final int logo_mycom_center = R.drawable.logo_mycom_center;
    public static final int logo_mailru = R.drawable.logo_mailru;
    public static final int logo_yeah = R.drawable.logo_yeah;
    public static final int logo_mynet = R.drawable.logo_mynet;
    public static final int logo_qip = R.drawable.logo_qip;
    public static final int logo_rambler = R.drawable.logo_rambler;
    public static final int logo_yandex = R.drawable.logo_yandex;
    public static final int logo_arcor = R.drawable.logo_arcor;
    public static final int logo_freenet = R.drawable.logo_freenet;
    public static final int logo_t_online = R.drawable.logo_t_online;
    public static final int logo_web = R.drawable.logo_web;
    public static final int logo_sina = R.drawable.logo_sina;
    public static final int logo_163 = R.drawable.logo_163;
    public static final int logo_126 = R.drawable.logo_126;
    public static final int logo_qq = R.drawable.logo_qq;
    public static final int logo_exchange = R.drawable.logo_exchange;
    /**
     * The one entry that is not a logo; code picking logos must not count it among them.
     */
    public static final int btn_light_top = R.drawable.btn_light_top;

    /**
     * The private constructor leaves this class a holder of constants only.
     */
    private Drawables() {
    }
}
