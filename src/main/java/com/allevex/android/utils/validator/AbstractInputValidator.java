/*
 * Funnels every validation entry point down to one string check: an EditText becomes its Editable,
 * the Editable becomes a String, and each step rejects null with IllegalArgumentException before a
 * subclass sees the value.
 */
package com.allevex.android.utils.validator;

import android.text.Editable;
import android.widget.EditText;

public abstract class AbstractInputValidator implements InputValidator {

    @Override
    public void validate(EditText editText) throws Exception {
        if(editText == null) {
            throw new IllegalArgumentException("EditText is null");
        }

        // A widget whose getText returns null is reported by the Editable check one level down.
        this.validate(editText.getText());
    }

    @Override
    public void validate(Editable s) throws Exception {
        if(s == null) {
            throw new IllegalArgumentException("Editable is null");
        }

        this.validate(s.toString());
    }

    @Override
    public void validate(String s) throws Exception {
        if(s == null) {
            throw new IllegalArgumentException("String is null");
        }

        this.validateString(s);
    }

    /**
     * Only ever called with a non-null string; the subclasses shown signal failure by throwing.
     */
    protected abstract void validateString(String s) throws Exception;
}
