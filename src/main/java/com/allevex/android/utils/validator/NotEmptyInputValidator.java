/*
 * Throws EmptyInputValidationException only for a zero-length string; whitespace-only input such
 * as " " has length one and passes.
 */
package com.allevex.android.utils.validator;

import com.allevex.android.utils.validator.exception.EmptyInputValidationException;

public class NotEmptyInputValidator extends AbstractInputValidator {

    @Override
    protected void validateString(String s) throws EmptyInputValidationException {
        if (s.length() == 0) {
            throw new EmptyInputValidationException();
        }
    }
}
