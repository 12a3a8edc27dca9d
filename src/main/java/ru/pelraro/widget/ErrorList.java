/*
 * Collects error messages, then displays them or clears them as one group.
 */
package ru.pelraro.widget;

public interface ErrorList {

    public void addError(String error);

    public void clearErrors();

    public void showErrors();
}
