/*
 * Empty input fails the emptiness check before the email format check runs.
 */
package com.allevex.android.utils.validator;

public class EmailInputGroupValidator extends InputGroupValidator {

    public EmailInputGroupValidator() {
        super(new NotEmptyInputValidator(), new EmailInputValidator());
    }
}
