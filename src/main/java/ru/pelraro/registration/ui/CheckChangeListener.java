/*
 * A single test applied to the current text of an edit field.
 */
package ru.pelraro.registration.ui;

import android.widget.EditText;

/**
 * Decides whether the text of a registration field is acceptable (CheckableView.isChecked).
 */
public interface CheckChangeListener {

    boolean check(EditText editText);
}
