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
     * @param amount
     * @param description
     * @param reference
     * @param customerId
     * @param requestListener
     */
    void getPaylineToken(String amount, String description, String reference, String customerId, String currency,
                         String notificationUrl, IRequestListener<ResponseBody> requestListener);
}
