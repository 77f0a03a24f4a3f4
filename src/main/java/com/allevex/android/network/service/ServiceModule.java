/*
 * Dagger module supplying the sitter and sitting service implementations; each provider builds a
 * new object per call, as neither method is scoped.
 */
package com.allevex.android.network.service;

import com.allevex.android.network.service.endpoints.ISitterService;
import com.allevex.android.network.service.endpoints.ISittingService;
import com.allevex.android.network.service.endpoints.SitterServiceImpl;
import com.allevex.android.network.service.endpoints.SittingServiceImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module behind the ServiceModule_*Factory classes.
 */
@Module
public class ServiceModule {

    @Provides
    public ISitterService provideSitterService() {
        return new SitterServiceImpl();
    }

    /**
     * NetworkFactory calls this once, through the generated factory, and keeps the result.
     */
    @Provides
    public ISittingService provideSittingService() {
        return new SittingServiceImpl();
    }
}
