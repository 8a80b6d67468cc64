/*
 * Dagger factory that supplies a PhoneValidationResult from PhoneCodeModule. Every get() passes
 * through provideInstance to the static proxy, which calls providePhoneValidationresult afresh, so
 * nothing is held here. A null from the module raises a NullPointerException with a fixed message.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.models.authorisation.PhoneValidationResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneCodeModule_ProvidePhoneValidationresultFactory implements Factory<PhoneValidationResult> {
  private final PhoneCodeModule module;

  public PhoneCodeModule_ProvidePhoneValidationresultFactory(PhoneCodeModule module) {
    this.module = module;
  }

  @Override
  public PhoneValidationResult get() {
    return provideInstance(module);
  }

  public static PhoneValidationResult provideInstance(PhoneCodeModule module) {
    return proxyProvidePhoneValidationresult(module);
  }

  public static PhoneCodeModule_ProvidePhoneValidationresultFactory create(PhoneCodeModule module) {
    return new PhoneCodeModule_ProvidePhoneValidationresultFactory(module);
  }

  public static PhoneValidationResult proxyProvidePhoneValidationresult(PhoneCodeModule instance) {
    return Preconditions.checkNotNull(
        instance.providePhoneValidationresult(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
