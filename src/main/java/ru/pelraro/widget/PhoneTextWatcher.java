/*
 * Reformats a phone number as it is typed, using PhoneEditor.formatPhone and
 * PhoneEditor.replaceText, and places the cursor after the edit.
 */
package ru.pelraro.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhoneTextWatcher implements TextWatcher {
   final PhoneEditor editor;

   PhoneTextWatcher(PhoneEditor editor) {
      this.editor = editor;
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      String text = String.valueOf(sequence);
      String phone;
      // When the editor is not checked, every non-digit is stripped, e.g. "+7 (912)" becomes
      // "7912", and text ends up holding just those digits.
      if(!this.editor.isChecked()) {
         phone = "";
         Matcher matcher = Pattern.compile("[0-9]+").matcher(text);

         while(true) {
            text = phone;
            if(!matcher.find()) {
               break;
            }

            phone += matcher.group(0);
            text = phone;
         }

         PhoneEditor.replaceText(this.editor, phone, phone.length());
      }

      // Anything other than one character removed or replaced after position 0 is reformatted; the
      // cursor goes one past the edit, or two when that spot is a space (32) or hyphen (45), e.g.
      // formatted "912 3" with start 3 puts it at 5.
      if(before != 1 || start <= 0) {
         phone = PhoneEditor.formatPhone(this.editor, text);
         if(phone != null) {
            if(phone.length() == 2) {
               PhoneEditor.replaceText(this.editor, phone, phone.length());
            } else if(start + 1 > phone.length()) {
               PhoneEditor.replaceText(this.editor, phone, phone.length());
            } else {
               char atCursor = phone.charAt(start);
               if(atCursor != 32 && atCursor != 45) {
                  PhoneEditor.replaceText(this.editor, phone, start + 1);
               } else {
                  PhoneEditor.replaceText(this.editor, phone, start + 2);
               }
            }
         }
      } else {
         // On a deletion, a trailing space or hyphen is removed instead of reformatted, and one
         // added by the formatter is cut off; the unformatted text is then kept in phoneText.
         if(this.editor.phoneText.length() > 0 && text.length() > 0) {
            char lastChar = text.charAt(text.length() - 1);
            if(lastChar != 32 && lastChar != 45) {
               String formatted = PhoneEditor.formatPhone(this.editor, text);
               if(!TextUtils.isEmpty(formatted)) {
                  char lastFormatted = formatted.charAt(formatted.length() - 1);
                  if(lastFormatted == 32 || lastFormatted == 45) {
                     formatted = formatted.substring(0, formatted.length() - 1);
                  }

                  PhoneEditor.replaceText(this.editor, formatted, Math.min(start, formatted.length()));
               }
            } else {
               text = text.substring(0, text.length() - 1);
               PhoneEditor.replaceText(this.editor, text, text.length());
            }
         }

         this.editor.phoneText = text;
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }
}
