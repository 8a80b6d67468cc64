/*
 * Dagger factory for the AuthorizationResultContainer that AuthoristaionModule builds. It keeps a
 * Provider for the preferences repository and resolves it only inside provideInstance, so the
 * repository is fetched on each get() and handed to the module method rather than fixed when the
 * factory is built. The static proxy calls the module and rejects a null result with a
 * NullPointerException.
 */
package com.briritia.farfor.di.app;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthoristaionModule_ProvideAuthorizationListenerFactory implements Factory<AuthorizationResultContainer> {
  private final AuthoristaionModule module;

  /**
   * Stored unresolved; its get() runs once for every call to this factory's get().
   */
  private final Provider<IPreferencesRepository> preferencesRepositoryProvider;

  public AuthoristaionModule_ProvideAuthorizationListenerFactory(AuthoristaionModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    this.module = module;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public AuthorizationResultContainer get() {
    return provideInstance(module, preferencesRepositoryProvider);
  }

  public static AuthorizationResultContainer provideInstance(AuthoristaionModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return proxyProvideAuthorizationListener(module, preferencesRepositoryProvider.get());
  }

  public static AuthoristaionModule_ProvideAuthorizationListenerFactory create(
      AuthoristaionModule module,
      Provider<IPreferencesRepository> preferencesRepositoryProvider) {
    return new AuthoristaionModule_ProvideAuthorizationListenerFactory(module, preferencesRepositoryProvider);
  }

  public static AuthorizationResultContainer proxyProvideAuthorizationListener(
      AuthoristaionModule instance, IPreferencesRepository preferencesRepository) {
    return Preconditions.checkNotNull(
        instance.provideAuthorizationListener(preferencesRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
