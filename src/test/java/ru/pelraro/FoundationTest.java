/*
 * Checks two foundations of the app. The Application created from the manifest stores itself in
 * AppContextHolder.appContext, and the generated R and ResourceIds hold the same number for a
 * string, which resolves to its English text.
 */
package ru.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.portalwidget.WidgetApplication;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.widget.R;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void manifestApplicationSetsTheSharedContext() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner builds the Application named in the manifest, so this checks the manifest
        // entry.
        assertEquals(WidgetApplication.class, app.getClass());
        // assertSame, not assertEquals: the holder must keep the very Application object.
        assertSame(app, AppContextHolder.appContext);
    }

    @Test
    public void holderNumberAndRNameReachTheSameResource() {
        Application app = RuntimeEnvironment.getApplication();
        // The numbers must match; the next line checks that both resolve to the same text in the
        // running resources.
        assertEquals(R.string.error_code_705, ResourceIds.error_code_705);
        assertEquals(app.getString(R.string.error_code_705), app.getString(ResourceIds.error_code_705));
        assertEquals("Wrong login or password", app.getString(ResourceIds.error_code_705));
    }
}
