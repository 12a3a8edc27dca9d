package ru.pelraro.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Наблюдатель за изменением текста
 */
final class EditTextWatcher implements TextWatcher
{
    /**
     * Passes each text change on to the edit field, which reacts in hideDefaultValue.
     */
    final DefaultValueEditText editText;

    EditTextWatcher(DefaultValueEditText aEditText)
    {
        this.editText = aEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence aCharSequence, int aStart, int aCount, int aAfter)
    {
        // empty
    }

    @Override
    public final void onTextChanged(CharSequence aCharSequence, int aStart, int aBefore, int aCount)
    {
        // Called for every change, typed or set in code, before the Editable is final.
        this.editText.hideDefaultValue();
    }

    @Override
    public final void afterTextChanged(Editable aEditable)
    {
        // empty
    }
}
