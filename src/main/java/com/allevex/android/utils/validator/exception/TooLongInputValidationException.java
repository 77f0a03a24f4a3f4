/*
 * Checked failure carrying the maximum length, both in the message and through getSize, so callers
 * can build their own text.
 */
package com.allevex.android.utils.validator.exception;

public class TooLongInputValidationException extends Exception {
    private int size;

    public TooLongInputValidationException(int size) {
        super("Input length must not contain more than "+ size +" characters");
        this.size = size;
    }

    public int getSize() {
        return this.size;
    }
}
