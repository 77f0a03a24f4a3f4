/*
 * Requires the input to equal a reference string fixed at construction; the EditText and Editable
 * constructors copy the text at that moment, so later edits to the source are not seen.
 */
package com.allevex.android.utils.validator;

import android.text.Editable;
import android.widget.EditText;

import com.allevex.android.utils.validator.exception.NotEqualInputValidationException;

public class NotEqualToInputValidator extends AbstractInputValidator {
    private String reference;

    public NotEqualToInputValidator(EditText editText) {
        this.reference = editText.getText().toString();
    }

    public NotEqualToInputValidator(Editable s) {
        this.reference = s.toString();
    }

    public NotEqualToInputValidator(String reference) {
        this.reference = reference;
    }

    @Override
    protected void validateString(String s) throws NotEqualInputValidationException {
        // Two nulls count as equal and exactly one null throws; through validate the input is
        // never null, so only a null reference reaches the else branch.
        if (this.reference != null && s != null) {
            if (this.reference.compareTo(s) != 0) {
                throw new NotEqualInputValidationException(this.reference);
            }
        } else if (this.reference != null || s != null) {
            throw new NotEqualInputValidationException(this.reference);
        }
    }
}
