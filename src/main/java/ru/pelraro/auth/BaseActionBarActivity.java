/*
 * Base activity for screens that use a support Toolbar. setupToolbar installs the layout's toolbar
 * as the action bar, and the home item closes the screen.
 */
package ru.pelraro.auth;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import ru.pelraro.resources.Ids;

public class BaseActionBarActivity extends ActionBarActivity {

    protected final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(Ids.toolbar);
        // findViewById needs the content view already set, so call this after setContentView; a
        // layout without the toolbar id is left alone.
        if (toolbar != null) {
            // The layout's navigation icon is saved before setSupportActionBar and put back after,
            // so the icon from the layout is kept.
            Drawable navigationIcon = toolbar.getNavigationIcon();
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // up button in the action bar: close this screen
                finish();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
