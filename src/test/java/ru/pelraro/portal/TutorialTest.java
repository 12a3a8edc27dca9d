/*
 * Builds Tutorial through its whole lifecycle and checks that it is not finishing until ok_button
 * is clicked, so the click alone is shown to finish it.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.portalwidget.tutorial.Tutorial;
import ru.pelraro.widget.R;

/** The tutorial screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void okClosesIt() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.ok_button).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
