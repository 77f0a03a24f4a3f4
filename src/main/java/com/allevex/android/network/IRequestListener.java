package com.allevex.android.network;

/**
 * Receives the outcome of one request, on the main thread: the parsed reply or the error.
 */
public interface IRequestListener<T> {

    void onSuccess(T result);

    void onError(NetworkError error);
}
