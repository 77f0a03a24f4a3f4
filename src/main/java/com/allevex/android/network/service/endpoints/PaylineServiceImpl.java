/*
 * Requests a payment token from the Payline web-payment service by posting card details as a
 * form-encoded body. The single public method checks initialisation, builds the Call through the
 * nested Service interface and hands it to enqueueResponseBody, so the listener receives the raw
 * ResponseBody rather than a parsed DTO.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.retrofit.RetrofitService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PaylineServiceImpl extends RetrofitService<PaylineServiceImpl.Service> implements IPaylineService{

    @Override
    protected String getBaseUrl() {
        // Ends with a slash so that webpayment/getToken resolves beneath this root.
        return "https://homologation-webpayment.payline.com/";
    }

    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    @Override
    public void getPaylineToken(String accessKeyRef, String currency, String data, String cardNumber, String cardExpirationDate, String cardCvx, IRequestListener<ResponseBody> listener) {
        checkNotInitialized();
        enqueueResponseBody(mService.getPaylineToken(accessKeyRef, currency, data, cardNumber, cardExpirationDate, cardCvx), listener);
    }

    interface Service {
        /**
         * Form field names are sent exactly as written, including the capitalised Currency.
         */
        @POST("webpayment/getToken")
        @FormUrlEncoded
        Call<ResponseBody> getPaylineToken(@Field("accessKeyRef") String accessKeyRef,
                                           @Field("Currency") String currency,
                                           @Field("data") String data,
                                           @Field("cardNumber") String cardNumber,
                                           @Field("cardExpirationDate") String cardExpirationDate,
                                           @Field("cardCvx") String cardCvx);
    }
}
