/*
 * Checks a string against the email address rules of Apache Commons Validator and throws
 * InvalidEmailInputValidationException when that check rejects it.
 */
package com.allevex.android.utils.validator;

import com.allevex.android.utils.validator.exception.InvalidEmailInputValidationException;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailInputValidator extends AbstractInputValidator {

    @Override
    protected void validateString(String s) throws InvalidEmailInputValidationException {
        // getInstance hands back the library's shared validator, so no per-call setup is done
        // here.
        EmailValidator validator = EmailValidator.getInstance();

        if (!validator.isValid(s)) {
            throw new InvalidEmailInputValidationException();
        }
    }
}
