/*
 * Drives SelectRubricsActivity in mode 1. It loads four rubrics, all ticked at first, and saves
 * the ticked ones into WidgetDataStore as a comma-separated id list when it is left. A second
 * visit shows the saved choice without the server. Leaving before the rubrics load leaves the list
 * at "-".
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.pelraro.activity.SelectRubricsActivity;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;
import ru.pelraro.widget.WidgetDataStore;

/** The rubric picker, as the settings screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectRubricsTest {

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
    }

    private static ActivityController<SelectRubricsActivity> start() throws Exception {
        ActivityController<SelectRubricsActivity> controller = Robolectric.buildActivity(SelectRubricsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectRubricsActivity.class).putExtra("mode", 1)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        // start returns only once all four rows are in, so the row positions used below are fixed.
        NewsTests.until(() -> list.getAdapter().getCount() == 4);
        return controller;
    }

    private static CheckBox row(ListView list, int position, String name) {
        android.view.View view = list.getAdapter().getView(position, null, list);
        // The name check guards the position; the checkbox is returned so the caller can tick or
        // untick it.
        assertEquals(name, ((TextView) view.findViewById(R.id.name)).getText().toString());
        return (CheckBox) view.findViewById(R.id.checkbox);
    }

    @Test
    public void listsTopRubricsAllTickedAndKeepsTheChoice() throws Exception {
        ActivityController<SelectRubricsActivity> controller = start();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        // Only the name at position 1 is checked here.
        row(list, 1, "Economy");
        CheckBox politics = row(list, 0, "Politics");
        assertEquals(true, politics.isChecked());
        // Unticking positions 0 and 3 leaves positions 1 and 2 ticked, saved as "2,3", so each id
        // is one above its position.
        politics.performClick();
        row(list, 3, "Science").performClick();
        // The choice is saved as the activity goes through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertEquals("2,3", WidgetDataStore.instance.rubricsList);

        // Again within the day: from rubrics.bin, not the server, with the choice ticked.
        StubServer.stop();
        ListView again = (ListView) start().get().findViewById(R.id.list);
        assertEquals(false, row(again, 0, "Politics").isChecked());
        assertEquals(true, row(again, 2, "Sport").isChecked());
    }

    @Test
    public void leavingWithoutTheRubricsKeepsTheChoice() throws Exception {
        // Without a server the rubrics never load before the activity is torn down; finally
        // restarts the server even if the setup throws.
        StubServer.stop();
        try {
            Robolectric.buildActivity(SelectRubricsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    SelectRubricsActivity.class).putExtra("mode", 1)).setup().pause().stop().destroy();
        } finally {
            StubServer.start();
        }
        // The list is expected to stay "-", because nothing is written when the rubrics never
        // loaded.
        assertEquals("-", WidgetDataStore.instance.rubricsList);
    }
}
