/*
 * A fixed catalogue of app entries, built once in a static initializer, with helpers that turn it
 * into parallel arrays for display and that look entries up. Index i in getNames, getValues and
 * getImageIds refers to the same entry, because each loops over widgets in list order; callers
 * that pair these arrays depend on that order. Entries are identified by their localized name
 * string rather than by a separate key.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.Context;

import java.util.ArrayList;

import ru.pelraro.widget.R;

public class AppWidgetsProvider {

    /**
     * This list is public and mutable, so anything added or removed here changes the lengths and
     * indexes of every array the helpers return.
     */
    public final static ArrayList<AppWidgetDescriptor> widgets = new ArrayList<AppWidgetDescriptor>();
    
    static {
        // The constructor order is image, name, package, market URL, and position in this list
        // sets the display order.
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_my, R.string.app_widget_my_name, R.string.app_widget_my_package_id, R.string.app_widget_my_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_5, R.string.app_widget_agent_name, R.string.app_widget_agent_package_id, R.string.app_widget_agent_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_15, R.string.app_widget_mail_name, R.string.app_widget_mail_package_id, R.string.app_widget_mail_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_cloud, R.string.app_widget_cloud_name, R.string.app_widget_cloud_package_id, R.string.app_widget_cloud_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_cal, R.string.app_widget_cal_name, R.string.app_widget_cal_package_id, R.string.app_widget_cal_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_3, R.string.app_widget_torg_name, R.string.app_widget_torg_package_id, R.string.app_widget_torg_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_7, R.string.app_widget_wallet_name, R.string.app_widget_wallet_package_id, R.string.app_widget_wallet_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_8, R.string.app_widget_games_name, R.string.app_widget_games_package_id, R.string.app_widget_games_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_afisha, R.string.app_widget_afisha_name, R.string.app_widget_afisha_package_id, R.string.app_widget_afisha_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_horo, R.string.app_widget_horo_name, R.string.app_widget_horo_package_id, R.string.app_widget_horo_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_otv, R.string.app_widget_otv_name, R.string.app_widget_otv_package_id, R.string.app_widget_otv_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_auto, R.string.app_widget_auto_name, R.string.app_widget_auto_package_id, R.string.app_widget_auto_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_12, R.string.app_widget_sport_name, R.string.app_widget_sport_package_id, R.string.app_widget_sport_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.tv_icon, R.string.app_widget_tv_name, R.string.app_widget_tv_package_id, R.string.app_widget_tv_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_19, R.string.app_widget_JungleHeat_name, R.string.app_widget_JungleHeat_package_id, R.string.app_widget_JungleHeat_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_hi_tech, R.string.app_widget_hitech_name, R.string.app_widget_hitech_package_id, R.string.app_widget_hitech_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_lady, R.string.app_widget_lady_name, R.string.app_widget_lady_package_id, R.string.app_widget_lady_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_deti, R.string.app_widget_deti_name, R.string.app_widget_deti_package_id, R.string.app_widget_deti_market_url));
        widgets.add(new AppWidgetDescriptor(R.drawable.ic_app_ok, R.string.app_widget_ok_name, R.string.app_widget_ok_package_id, R.string.app_widget_ok_market_url));
    }

    /**
     * Each name resource is resolved through the context, so the result follows the current
     * locale; an empty list yields an empty array.
     */
    public final static String[] getNames(final Context context) {
        String[] widgetNames = new String[widgets.size()];

        for (int i = 0; i < widgets.size(); i++) {
            widgetNames[i] = context.getString(widgets.get(i).name_res_id);
        }

        return widgetNames;
    }

    /**
     * These values are also built from name_res_id, so each one equals the name at the same index,
     * and getById matches against exactly these strings.
     */
    public final static String[] getValues(final Context context) {
        String[] values = new String[widgets.size()];

        for (int i = 0; i < widgets.size(); i++) {
            values[i] = context.getString(widgets.get(i).name_res_id);
        }

        return values;
    }

    /**
     * Returns raw drawable ids, not loaded images; the context is not read.
     */
    public final static int[] getImageIds(final Context context){
        int[] images = new int[widgets.size()];

        for (int i = 0; i < widgets.size(); i++) {
            images[i] = widgets.get(i).image_res_id;
        }

        return images;
    }

    /**
     * A linear search comparing each entry's localized name with widgetId, returning the first
     * match or null. Because the name is resolved at call time, an id saved under one locale may
     * stop matching after the language changes.
     */
    public static AppWidgetDescriptor getById(Context context, final String widgetId) {
        for (AppWidgetDescriptor descr : widgets) {
            if (context.getString(descr.name_res_id).equals(widgetId)) {
                return descr;
            }
        }

        return null;
    }
}
