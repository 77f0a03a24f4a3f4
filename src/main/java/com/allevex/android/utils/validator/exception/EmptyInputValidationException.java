/*
 * Checked failure raised for zero-length input, with a fixed message.
 */
package com.allevex.android.utils.validator.exception;

public class EmptyInputValidationException extends Exception {
    public EmptyInputValidationException() {
        super("Input must not be empty");
    }
}
