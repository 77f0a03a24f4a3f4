/*
 * Calls the input validators directly, where each validate call either returns normally or throws
 * a specific validation exception. Email emptiness is reported ahead of format, passwords pass
 * from 8 to 40 characters, names need two characters, confirmation compares case-sensitively, and
 * a null input gets IllegalArgumentException.
 */
package com.allevex.android.utils.validator;

import static org.junit.Assert.assertThrows;

import com.allevex.android.utils.validator.exception.EmptyInputValidationException;
import com.allevex.android.utils.validator.exception.InvalidEmailInputValidationException;
import com.allevex.android.utils.validator.exception.NotEqualInputValidationException;
import com.allevex.android.utils.validator.exception.TooLongInputValidationException;
import com.allevex.android.utils.validator.exception.TooShortInputValidationException;

import org.junit.Test;

public class ValidatorsTest {

    @Test
    public void emailGroupReportsEmptyBeforeInvalid() throws Exception {
        EmailInputGroupValidator validator = new EmailInputGroupValidator();
        assertThrows(EmptyInputValidationException.class, () -> validator.validate(""));
        // A missing domain after the @ passes the emptiness check but fails the format check.
        assertThrows(InvalidEmailInputValidationException.class, () -> validator.validate("anne@"));
        validator.validate("anne@example.com");
    }

    @Test
    public void passwordLengthIsBoundedOnBothSides() throws Exception {
        PasswordInputGroupValidator validator = new PasswordInputGroupValidator();
        // Boundaries are 7 characters too short and 41 too long, while 8 and 40 both pass.
        assertThrows(TooShortInputValidationException.class, () -> validator.validate("1234567"));
        assertThrows(TooLongInputValidationException.class, () -> validator.validate("x".repeat(41)));
        validator.validate("12345678");
        validator.validate("x".repeat(40));
    }

    @Test
    public void namesNeedTwoCharacters() throws Exception {
        assertThrows(TooShortInputValidationException.class, () -> new FirstnameInputGroupValidator().validate("A"));
        new LastnameInputGroupValidator().validate("Li");
    }

    @Test
    public void confirmationMustMatchExactly() throws Exception {
        // The two values differ only in case, and that alone throws.
        assertThrows(NotEqualInputValidationException.class, () -> new NotEqualToInputValidator("Secret12").validate("secret12"));
        new NotEqualToInputValidator("Secret12").validate("Secret12");
    }

    @Test
    public void nullInputIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new NotEmptyInputValidator().validate((String) null));
    }
}
