/*
 * Checked failure carrying the minimum length, both in the message and through getSize, so callers
 * can build their own text.
 */
package com.allevex.android.utils.validator.exception;

public class TooShortInputValidationException extends Exception {
    private int size;

    public TooShortInputValidationException(int size) {
        super("Input length must contain at least "+ size +" characters");
        this.size = size;
    }

    public int getSize() {
        return this.size;
    }
}
