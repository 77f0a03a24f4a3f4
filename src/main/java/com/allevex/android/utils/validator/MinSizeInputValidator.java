/*
 * Rejects strings shorter than the minimum; with a minimum of 2, "Al" passes and "A" throws
 * TooShortInputValidationException carrying 2.
 */
package com.allevex.android.utils.validator;

import com.allevex.android.utils.validator.exception.TooShortInputValidationException;

public class MinSizeInputValidator extends AbstractInputValidator {
    protected int size;

    public MinSizeInputValidator(int size) {
        this.size = size;
    }

    @Override
    protected void validateString(String s) throws TooShortInputValidationException {
        if (s.length() < this.size) {
            throw new TooShortInputValidationException(this.size);
        }
    }
}
