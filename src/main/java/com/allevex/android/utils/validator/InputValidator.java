/*
 * Validation contract over a widget, its editable text or a plain string; a failed check throws.
 */
package com.allevex.android.utils.validator;

import android.text.Editable;
import android.widget.EditText;

public interface InputValidator {
    public void validate(EditText editText) throws Exception;

    public void validate(Editable s) throws Exception;

    public void validate(String s) throws Exception;
}
