/*
 * Checked failure carrying the reference the input had to match; a null reference prints as "null"
 * in the message.
 */
package com.allevex.android.utils.validator.exception;

public class NotEqualInputValidationException extends Exception {
    private String reference;

    public NotEqualInputValidationException(String reference) {
        super("Input must be equal to "+ reference);
        this.reference = reference;
    }

    public String getReference() {
        return this.reference;
    }
}
