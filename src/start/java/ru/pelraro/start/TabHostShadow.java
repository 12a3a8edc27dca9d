package ru.pelraro.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix (registered in robolectric.properties): Robolectric's own TabHost shadow keeps tabs in a list of its
 * own and puts no indicator views into the TabWidget; this empty shadow lets Android's TabHost run as on a device.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    /** The same for TabHost.TabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
