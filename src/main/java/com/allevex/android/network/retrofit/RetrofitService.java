package com.allevex.android.network.retrofit;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.NoParsingObjectDto;
import com.allevex.android.network.service.IBaseService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the *ServiceImpl classes: builds the Retrofit service on getBaseUrl() and hands each
 * reply to an IRequestListener on the main thread. The system property "api.url" (e.g.
 * http://127.0.0.1:8080) replaces the scheme, host and port of the base URL.
 */
public abstract class RetrofitService<S> implements IBaseService {
    private static final Logger log = LoggerFactory.getLogger(RetrofitService.class);

    public static final String API_URL_PROPERTY = "api.url";

    protected S mService;

    private HttpUrl mBaseUrl;

    protected abstract String getBaseUrl();

    protected abstract Class<S> getServiceClass();

    /**
     * Builds the service on first use, and again when the api.url setting has changed since.
     */
    protected void checkNotInitialized() {
        HttpUrl baseUrl = resolveBaseUrl(getBaseUrl());
        if (mService == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(getServiceClass());
        }
    }

    static HttpUrl resolveBaseUrl(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        String override = System.getProperty(API_URL_PROPERTY);
        if (override == null || override.isEmpty()) {
            return url;
        }
        HttpUrl api = HttpUrl.parse(override);
        return url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
    }

    protected <T> void enqueue(Call<T> call, final IRequestListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(httpError(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onError(transportError(t));
            }
        });
    }

    /**
     * Same as enqueue, but an empty reply gives an empty list rather than null.
     */
    protected <T> void enqueueList(Call<List<T>> call, final IRequestListener<List<T>> listener) {
        enqueue(call, new IRequestListener<List<T>>() {
            @Override
            public void onSuccess(List<T> result) {
                listener.onSuccess(result != null ? result : new ArrayList<T>());
            }

            @Override
            public void onError(NetworkError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * For calls whose reply has no body: success gives a NoParsingObjectDto.
     */
    protected void enqueueNoParsingObject(Call<Void> call, final IRequestListener<NoParsingObjectDto> listener) {
        enqueue(call, new IRequestListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                listener.onSuccess(new NoParsingObjectDto());
            }

            @Override
            public void onError(NetworkError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * For calls whose reply is not JSON: the listener gets the raw body.
     */
    protected void enqueueResponseBody(Call<ResponseBody> call, final IRequestListener<ResponseBody> listener) {
        enqueue(call, listener);
    }

    private static NetworkError httpError(Response<?> response) {
        String message = response.message();
        if (message == null || message.isEmpty()) {
            message = "HTTP " + response.code();
        }
        log.error("HTTP error " + response.code() + " " + message + " on " + response.raw().request().url());
        return new NetworkError(response.code(), message);
    }

    private static NetworkError transportError(Throwable t) {
        log.error("Request failed", t);
        String message = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
        return new NetworkError(NetworkError.TRANSPORT_ERROR, message);
    }
}
