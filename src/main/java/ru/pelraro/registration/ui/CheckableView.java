/*
 * Contract for a view that reports whether it is checked and accepts one change listener.
 */
package ru.pelraro.registration.ui;

public interface CheckableView {

    boolean isChecked();
    void setOnCheck(final CheckChangeListener listener);
}
