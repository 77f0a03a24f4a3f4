/*
 * A process-wide singleton holding one instance of each network service interface, all created
 * along with it. Four services are built with their constructors; the sitter and sitting services
 * come from Dagger-generated factories over a ServiceModule. Callers reach each service through
 * getInstance and the matching getter, which returns the same object on every call.
 */
package com.allevex.android.network.service;

import android.content.Context;

import com.allevex.android.network.service.endpoints.ILoginService;
import com.allevex.android.network.service.endpoints.IOtherService;
import com.allevex.android.network.service.endpoints.IParentService;
import com.allevex.android.network.service.endpoints.IPaylineService;
import com.allevex.android.network.service.endpoints.ISitterService;
import com.allevex.android.network.service.endpoints.ISittingService;
import com.allevex.android.network.service.endpoints.LoginServiceImpl;
import com.allevex.android.network.service.endpoints.OtherServiceImpl;
import com.allevex.android.network.service.endpoints.ParentServiceImpl;
import com.allevex.android.network.service.endpoints.PaylineServiceImpl;

/**
 * Holds one instance of each service for the process.
 */
public class NetworkFactory {

    private static NetworkFactory sInstance;

    /**
     * Declared before the two factory-built fields because field initializers run in order, and
     * those two use this module.
     */
    private final ServiceModule mServiceModule = new ServiceModule();
    private final ILoginService mLoginService = new LoginServiceImpl();
    private final IOtherService mOtherService = new OtherServiceImpl();
    private final IParentService mParentService = new ParentServiceImpl();
    private final IPaylineService mPaylineService = new PaylineServiceImpl();
    /**
     * The generated factory's get() calls the module's provider, so this holds the
     * SitterServiceImpl it builds.
     */
    private final ISitterService mSitterService = ServiceModule_ProvideSitterServiceFactory.create(mServiceModule).get();
    private final ISittingService mSittingService = ServiceModule_ProvideSittingServiceFactory.create(mServiceModule).get();

    private NetworkFactory() {
    }

    /**
     * Synchronized, so threads racing on the first call still create a single instance.
     */
    public static synchronized NetworkFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkFactory();
        }
        return sInstance;
    }

    public ILoginService getLoginService() {
        return mLoginService;
    }

    public IOtherService getOtherService() {
        return mOtherService;
    }

    public IParentService getParentService() {
        return mParentService;
    }

    public IPaylineService getPaylineService() {
        return mPaylineService;
    }

    public ISitterService getSitterService() {
        return mSitterService;
    }

    public ISittingService getSittingService() {
        return mSittingService;
    }
}
