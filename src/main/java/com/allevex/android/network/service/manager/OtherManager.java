/*
 * Wraps the endpoints for the language list, the service list and recovery by email. It fetches
 * the IOtherService from NetworkFactory anew on each call and hands each request's result to the
 * caller's listener.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.IOtherService;

import java.util.List;

public class OtherManager {

    private Context mContext;

    public OtherManager(Context context) {
        mContext = context;
    }

    /**
     * No service reference is kept; each call asks NetworkFactory.getInstance with the stored
     * context.
     */
    private IOtherService getOtherService() {
        return NetworkFactory.getInstance(mContext)
                .getOtherService();
    }

    public void getLanguages(final IRequestListener<List<LanguageDto>> listener) {
        getOtherService().getLanguages(listener);
    }

    public void getServices(final IRequestListener<List<ServiceDto>> listener) {
        getOtherService().getServices(listener);
    }

    /**
     * The listener is typed to ErrorDto, so the reply to a recovery request is read as that type.
     */
    public void recover(final String email, final IRequestListener<ErrorDto> listener) {
        getOtherService().recover(email, listener);
    }
}
