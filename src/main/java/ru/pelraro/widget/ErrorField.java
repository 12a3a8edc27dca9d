/*
 * Lets a field switch an error look on or off and expose its hint text.
 */
package ru.pelraro.widget;

public interface ErrorField {
    public void setError(boolean hasError);

    public String getHintText();
}
