/*
 * Passwords must be non-empty and between 8 and 40 characters, both bounds inclusive.
 */
package com.allevex.android.utils.validator;

public class PasswordInputGroupValidator extends InputGroupValidator {

    public PasswordInputGroupValidator() {
        super(new NotEmptyInputValidator(), new MinSizeInputValidator(8), new MaxSizeInputValidator(40));
    }

}
