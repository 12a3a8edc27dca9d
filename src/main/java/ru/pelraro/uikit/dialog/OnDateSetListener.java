package ru.pelraro.uikit.dialog;

/**
 * Receives the date confirmed with the positive button of DatePickerDialogWrapper.
 */
public interface OnDateSetListener {
    /**
     * @param year        The year that was set.
     * @param monthOfYear The month that was set (0-11) for compatibility
     *                    with {@link java.util.Calendar}.
     * @param dayOfMonth  The day of the month that was set.
     */
    void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
