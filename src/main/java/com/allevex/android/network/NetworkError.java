package com.allevex.android.network;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A failed request: the HTTP status and its reason phrase, or for a transport or parse failure
 * the code TRANSPORT_ERROR and the failure's text.
 */
@Data
@AllArgsConstructor
public class NetworkError {

    public static final int TRANSPORT_ERROR = -1;

    private int mCode;

    private String mErrorMessage;
}
