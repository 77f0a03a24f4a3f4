/*
 * Requests a payment token from the Payline endpoint. It forwards the access key reference,
 * currency, data, and the card number, expiry and CVX from the caller, in the order received.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.IPaylineService;

import okhttp3.ResponseBody;

public class PaylineManager {

    private Context mContext;

    public PaylineManager(Context context) {
        mContext = context;
    }

    private IPaylineService getPaylineService() {
        return NetworkFactory.getInstance(mContext)
                .getPaylineService();
    }

    public void getPaylineToken(final String accessKeyRef, final String currency,
                                final String data, final String cardNumber,
                                final String cardExpirationDate, final String cardCvx,
                                final IRequestListener<ResponseBody> listener) {
        // The listener receives the raw ResponseBody rather than a parsed DTO, so reading and
        // interpreting the body is left to the caller.
        getPaylineService().getPaylineToken(accessKeyRef, currency, data, cardNumber,
                cardExpirationDate, cardCvx, listener);
    }
}
