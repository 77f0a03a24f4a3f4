/*
 * First names must be non-empty and at least two characters long.
 */
package com.allevex.android.utils.validator;

public class FirstnameInputGroupValidator extends InputGroupValidator {

    public FirstnameInputGroupValidator() {
        super(new NotEmptyInputValidator(), new MinSizeInputValidator(2));
    }

}
