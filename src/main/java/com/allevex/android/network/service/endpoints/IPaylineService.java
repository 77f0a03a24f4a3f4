package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.service.IBaseService;

import okhttp3.ResponseBody;

/**
 * The amount travels as a String and the reply is a raw OkHttp ResponseBody, so formatting and
 * parsing are left to the caller.
 */
public interface IPaylineService extends IBaseService {

    /**
     * Get Payline token
     *
     * @param accessKeyRef
     * @param currency
     * @param data
     * @param cardNumber
     * @param cardExpirationDate
     * @param cardCvx
     * @param requestListener
     */
    void getPaylineToken(String accessKeyRef, String currency, String data, String cardNumber, String cardExpirationDate,
                         String cardCvx, IRequestListener<ResponseBody> requestListener);
}
