/*
 * Supplies ISittingService to Dagger: the factory keeps one ServiceModule, and each get() asks
 * module.provideSittingService() again and rejects a null result.
 */
package com.allevex.android.network.service;

import com.allevex.android.network.service.endpoints.ISittingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSittingServiceFactory implements Factory<ISittingService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSittingServiceFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ISittingService get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null, so get() never hands back null.
    return Preconditions.checkNotNull(
        module.provideSittingService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISittingService> create(ServiceModule module) {
    return new ServiceModule_ProvideSittingServiceFactory(module);
  }
}
