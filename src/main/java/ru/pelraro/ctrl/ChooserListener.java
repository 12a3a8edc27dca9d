package ru.pelraro.ctrl;

/**
 * Слушатель для кастомного диалогового окна для выбора значения обычного ListView.
 */
public interface ChooserListener
{
    /**
     * Вызывается при выборе значения пользователем.
     * @param index выбранный индекс.
     */
    void onItemSelected(int index);
}
