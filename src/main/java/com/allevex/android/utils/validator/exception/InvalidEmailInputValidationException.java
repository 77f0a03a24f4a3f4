/*
 * Checked failure raised when input is not accepted as an email address.
 */
package com.allevex.android.utils.validator.exception;

public class InvalidEmailInputValidationException extends Exception {
    public InvalidEmailInputValidationException() {
        super("Input must be a valid mail address");
    }
}
