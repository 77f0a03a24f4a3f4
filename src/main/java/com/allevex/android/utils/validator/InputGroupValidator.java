/*
 * Runs a fixed list of validators in constructor order on the same string; the first one that
 * throws stops the chain, and its exception propagates unchanged.
 */
package com.allevex.android.utils.validator;

import java.util.ArrayList;

public class InputGroupValidator extends AbstractInputValidator {
    protected ArrayList<InputValidator> mValidators = new ArrayList<InputValidator>();

    /**
     * With no arguments the list stays empty and every non-null string passes.
     */
    public InputGroupValidator(InputValidator... validators) {
        for (InputValidator validator : validators) {
            mValidators.add(validator);
        }
    }

    @Override
    protected void validateString(String s) throws Exception {
        for (InputValidator validator : mValidators) {
            validator.validate(s);
        }
    }
}
