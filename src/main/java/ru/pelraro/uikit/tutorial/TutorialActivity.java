/*
 * Sets up the tutorial screen: inflates the layout, installs its Toolbar as the support action
 * bar, configures that bar through its one-letter methods with a PlatformSpinnerAdapter, and
 * inflates the options menu.
 */
package ru.pelraro.uikit.tutorial;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import ru.pelraro.uikit.LayoutIds;
import ru.pelraro.uikit.TestIds;
import ru.pelraro.uikit.ViewIds;

public class TutorialActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tutorial_activity);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar ran just before; b, c, a with the adapter,
        // then a, are called in this order.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.b();
        actionBar.c();
        final PlatformSpinnerAdapter spinnerAdapter =
                new PlatformSpinnerAdapter(getApplicationContext());
        actionBar.a(spinnerAdapter);
        actionBar.a();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(TestIds.test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without any action; other items go to the
        // default handling.
        return id == ViewIds.action_settings
                || super.onOptionsItemSelected(item);
    }
}
