/*
 * Sets the IPreferencesRepository field of a PaymentInfoFragment through Dagger's MembersInjector
 * interface. The create method keeps the provider. Each injectMembers call takes one repository
 * from it and passes it to the static setter, which writes the field directly.
 */
package com.briritia.farfor.mvp.payment_info;

import com.briritia.farfor.data.repository.preferences.IPreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentInfoFragment_MembersInjector implements MembersInjector<PaymentInfoFragment> {
  private final Provider<IPreferencesRepository> m_preferencesRepositoryProvider;

  public PaymentInfoFragment_MembersInjector(
      Provider<IPreferencesRepository> m_preferencesRepositoryProvider) {
    this.m_preferencesRepositoryProvider = m_preferencesRepositoryProvider;
  }

  public static MembersInjector<PaymentInfoFragment> create(
      Provider<IPreferencesRepository> m_preferencesRepositoryProvider) {
    return new PaymentInfoFragment_MembersInjector(m_preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(PaymentInfoFragment instance) {
    // Fetches a repository on each injection, so whether the fragment shares it with other classes
    // depends on the provider's scope.
    injectM_preferencesRepository(instance, m_preferencesRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so the field must be non-private and reachable from
   * this package.
   */
  public static void injectM_preferencesRepository(
      PaymentInfoFragment instance, IPreferencesRepository m_preferencesRepository) {
    instance.m_preferencesRepository = m_preferencesRepository;
  }
}
