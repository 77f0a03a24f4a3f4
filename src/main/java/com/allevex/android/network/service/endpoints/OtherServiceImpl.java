/*
 * Exposes three endpoints under one base URL. Each public method runs checkNotInitialized, then
 * passes the Retrofit Call from mService to the caller's listener. List results go through
 * enqueueList and the single ErrorDto goes through enqueue.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.retrofit.RetrofitService;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Service regroupant les appels non étroitement liés aux babysitters et aux parents.
 */
public class OtherServiceImpl extends RetrofitService<OtherServiceImpl.Service> implements IOtherService {

    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.childcare.example/";
    }

    @Override
    public void getLanguages(IRequestListener<List<LanguageDto>> requestListener) {
        checkNotInitialized();
        enqueueList(mService.getLanguages(), requestListener);
    }

    @Override
    public void getServices(IRequestListener<List<ServiceDto>> requestListener) {
        checkNotInitialized();
        enqueueList(mService.getServices(), requestListener);
    }

    @Override
    public void recover(String mail, IRequestListener<ErrorDto> requestListener) {
        checkNotInitialized();
        enqueue(mService.recover(mail), requestListener);
    }

    /**
     * Relative paths such as languages are appended after the base URL's trailing slash rather
     * than replacing its last segment.
     */
    interface Service {
        @GET("languages")
        Call<List<LanguageDto>> getLanguages();

        @GET("services")
        Call<List<ServiceDto>> getServices();

        /**
         * The address travels as the email query parameter, not as a form field or body.
         */
        @POST("recover")
        Call<ErrorDto> recover(@Query("email") String mail);
    }
}
