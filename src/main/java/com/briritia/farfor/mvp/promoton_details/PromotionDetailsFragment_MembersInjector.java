/*
 * Sets the string provider field of a PromotionDetailsFragment that already exists. injectMembers
 * reads the stored provider once per call and passes the value to the static setter, which assigns
 * the field directly.
 */
package com.briritia.farfor.mvp.promoton_details;

import com.briritia.farfor.utils.stringProvider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionDetailsFragment_MembersInjector implements MembersInjector<PromotionDetailsFragment> {
  private final Provider<StringProvider> stringProvider;

  public PromotionDetailsFragment_MembersInjector(Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<PromotionDetailsFragment> create(
      Provider<StringProvider> stringProvider) {
    return new PromotionDetailsFragment_MembersInjector(stringProvider);
  }

  @Override
  public void injectMembers(PromotionDetailsFragment instance) {
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectStringProvider(PromotionDetailsFragment instance,
      StringProvider stringProvider) {
    // The fragment's field must be accessible from this package for this assignment to compile.
    instance.stringProvider = stringProvider;
  }
}
