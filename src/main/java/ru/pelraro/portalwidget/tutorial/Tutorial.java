/*
 * Activity that shows the tutorial layout and closes when its OK button is pressed.
 */
package ru.pelraro.portalwidget.tutorial;

import android.app.Activity;
import android.os.Bundle;

import ru.pelraro.widget.R;

public class Tutorial extends Activity {

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_23);
        // FinishClickListener receives this activity and calls finish on it.
        findViewById(R.id.ok_button).setOnClickListener(new FinishClickListener(this));
    }

}
