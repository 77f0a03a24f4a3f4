/*
 * Rejects strings longer than the limit; the bound is inclusive, so a limit of 40 accepts 40
 * characters and rejects 41.
 */
package com.allevex.android.utils.validator;

import com.allevex.android.utils.validator.exception.TooLongInputValidationException;

public class MaxSizeInputValidator extends AbstractInputValidator {
    protected int size;

    public MaxSizeInputValidator(int size) {
        this.size = size;
    }

    @Override
    protected void validateString(String s) throws TooLongInputValidationException {
        if (s.length() > this.size) {
            throw new TooLongInputValidationException(this.size);
        }
    }
}
