package com.allevex.android.ui.common;

import backend.Billing;

import java.util.UUID;

/** A billing that accepts every card and charge, for the tests that need cards on the server. */
final class PaidBilling implements Billing {

    @Override
    public String tokenize(String cardNumber, String expirationDate, String cvx) {
        return UUID.randomUUID().toString();
    }

    @Override
    public boolean charge(String cardToken, long amountCents, String currency) {
        return true;
    }
}
