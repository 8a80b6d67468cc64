/*
 * Puts an IBasket into the basketRepository field of a WebViewWithCookiePresenter. The provider is
 * kept from construction, and injectMembers takes one value from it and passes it to the static
 * setter.
 */
package com.briritia.farfor.mvp.web_view_with_cookie;

import com.briritia.farfor.data.repository.basketRepository.basket.IBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewWithCookiePresenter_MembersInjector implements MembersInjector<WebViewWithCookiePresenter> {
  private final Provider<IBasket> basketRepositoryProvider;

  public WebViewWithCookiePresenter_MembersInjector(Provider<IBasket> basketRepositoryProvider) {
    this.basketRepositoryProvider = basketRepositoryProvider;
  }

  public static MembersInjector<WebViewWithCookiePresenter> create(
      Provider<IBasket> basketRepositoryProvider) {
    return new WebViewWithCookiePresenter_MembersInjector(basketRepositoryProvider);
  }

  @Override
  public void injectMembers(WebViewWithCookiePresenter instance) {
    injectBasketRepository(instance, basketRepositoryProvider.get());
  }

  public static void injectBasketRepository(WebViewWithCookiePresenter instance,
      IBasket basketRepository) {
    // Stores the argument as given, null included; the presenter field must be reachable from this
    // package.
    instance.basketRepository = basketRepository;
  }
}
