/*
 * Sends a login as a form-encoded POST through Retrofit. This subclass gives RetrofitService its
 * Service interface and base URL, and login() runs checkNotInitialized, then passes the Call from
 * mService to enqueue with the caller's listener, which receives the LoginDto.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.retrofit.RetrofitService;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LoginServiceImpl extends RetrofitService<LoginServiceImpl.Service> implements ILoginService {

    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    @Override
    protected String getBaseUrl() {
        return "https://api.childcare.example/login/";
    }

    @Override
    public void login(String email, String pass, String facebookId, IRequestListener<LoginDto> requestListener) {
        checkNotInitialized();
        enqueue(mService.login(email, pass, facebookId), requestListener);
    }

    interface Service {
        /**
         * "./" resolves to the base URL itself, whose last segment is login/, so the form posts
         * there with email, pass and facebook_id as its keys.
         */
        @FormUrlEncoded
        @POST("./")
        Call<LoginDto> login(@Field("email") String email, @Field("pass") String pass, @Field("facebook_id") String facebookId);
    }
}
