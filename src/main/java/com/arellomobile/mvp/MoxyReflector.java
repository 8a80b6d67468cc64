/*
 * Builds three lookup tables once, when the class is first loaded, and then only reads them.
 * Presenter classes map to view state providers, view classes map to lists of presenter binders,
 * and strategy classes map to one shared strategy instance each. The static block is the only
 * writer, and each public method is a single lookup keyed by the exact Class object. getViewState
 * differs from the other two: it calls the provider it finds and returns what that provider
 * builds, not the stored object. A presenter, view or strategy class is found here only after its
 * line is added to the static block.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy 1.5.5 reads at run time (MvpProcessor, MvpPresenter.Binder, ViewCommands), written by hand like
 * moxy-compiler's output: the view state provider of each presenter class, the presenter binders of each view class
 * and one instance of each state strategy.
 *
 * Each checked-in PresentersBinder and ViewStateProvider has its line below, under its package.
 */
public final class MoxyReflector {

    /**
     * Maps a presenter class to its provider, stored as Object and cast back in getViewState; a
     * second put for the same key would replace the first, so each presenter class has at most one
     * provider.
     */
    private static Map<Class<?>, Object> sViewStateProviders;
    /**
     * Maps a view class to its presenter binders. Every entry below is a one-element list from
     * Arrays.asList, which has a fixed size, so add or remove on a returned list throws
     * UnsupportedOperationException.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Maps a strategy class to the single instance that getStrategy returns on every call, so any
     * field a strategy kept would be shared by every view state that uses it;
     * AddToEndSingleByTagStateStrategy has no fields.
     */
    private static Map<Class<?>, Object> sStrategies;

    static {
        // Runs once, during class initialisation, so all three maps are filled before any static
        // method can read them; class initialisation also makes the filled maps visible to every
        // thread that calls those methods afterwards.
        sViewStateProviders = new HashMap<>();
        sPresenterBinders = new HashMap<>();
        // Strategies have a map of their own because they are looked up by strategy class rather
        // than by presenter or view; the block fills it last, after all screen entries.
        sStrategies = new HashMap<>();

        // com.briritia.farfor.complement
        sViewStateProviders.put(com.briritia.farfor.complement.ComplementPresenter.class, new com.briritia.farfor.complement.ComplementPresenter$$ViewStateProvider());
        // Every package below adds one such pair, and authorisation adds two. The view class keys
        // its binder list and the presenter class keys its provider, so the two are looked up
        // apart. getPresenterBinders(ComplementsFragment.class) yields a list holding one
        // ComplementsFragment$$PresentersBinder, and getViewState(ComplementPresenter.class) asks
        // ComplementPresenter$$ViewStateProvider for a view state.
        sPresenterBinders.put(com.briritia.farfor.complement.ComplementsFragment.class, Arrays.<Object>asList(new com.briritia.farfor.complement.ComplementsFragment$$PresentersBinder()));
        // com.briritia.farfor.fragments.addressDialog
        sPresenterBinders.put(com.briritia.farfor.fragments.addressDialog.AddressDialogBase.class, Arrays.<Object>asList(new com.briritia.farfor.fragments.addressDialog.AddressDialogBase$$PresentersBinder()));
        // The binder key is AddressDialogBase and the provider key is AddressEditDialogPresenter,
        // so a view and its presenter need not share a name; because lookups match keys exactly,
        // each key has to be the very class later asked for.
        sViewStateProviders.put(com.briritia.farfor.fragments.addressDialog.AddressEditDialogPresenter.class, new com.briritia.farfor.fragments.addressDialog.AddressEditDialogPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.additionalMenuItems
        sPresenterBinders.put(com.briritia.farfor.mvp.additionalMenuItems.AdditionalMenuFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.additionalMenuItems.AdditionalMenuFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.additionalMenuItems.AdditionalMenuPresenter.class, new com.briritia.farfor.mvp.additionalMenuItems.AdditionalMenuPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.authorisation
        sPresenterBinders.put(com.briritia.farfor.mvp.authorisation.AuthorizationFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.authorisation.AuthorizationFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.authorisation.AuthorizationPresenter.class, new com.briritia.farfor.mvp.authorisation.AuthorizationPresenter$$ViewStateProvider());
        // A second pair in the same package: BasketAuthorisationFragment and
        // BasketAuthorisationPresenter need entries of their own, because a lookup never falls
        // back to a related class.
        sPresenterBinders.put(com.briritia.farfor.mvp.authorisation.BasketAuthorisationFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.authorisation.BasketAuthorisationFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.authorisation.BasketAuthorisationPresenter.class, new com.briritia.farfor.mvp.authorisation.BasketAuthorisationPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.authorisation.checkCode
        sPresenterBinders.put(com.briritia.farfor.mvp.authorisation.checkCode.CheckCodeFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.authorisation.checkCode.CheckCodeFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.authorisation.checkCode.CheckCodePresenter.class, new com.briritia.farfor.mvp.authorisation.checkCode.CheckCodePresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.authorisation.recoverPassword
        sPresenterBinders.put(com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordPresenter.class, new com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.authorisation.signup
        sPresenterBinders.put(com.briritia.farfor.mvp.authorisation.signup.SignUpFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.authorisation.signup.SignUpFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.authorisation.signup.SignUpPresenter.class, new com.briritia.farfor.mvp.authorisation.signup.SignUpPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.basketScreen
        sPresenterBinders.put(com.briritia.farfor.mvp.basketScreen.BasketScreenFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.basketScreen.BasketScreenFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.basketScreen.BasketScreenPresenter.class, new com.briritia.farfor.mvp.basketScreen.BasketScreenPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.bonusesScreen
        sPresenterBinders.put(com.briritia.farfor.mvp.bonusesScreen.BonusesFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.bonusesScreen.BonusesFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.bonusesScreen.BonusesPresenter.class, new com.briritia.farfor.mvp.bonusesScreen.BonusesPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.botomNavigation
        sViewStateProviders.put(com.briritia.farfor.mvp.botomNavigation.BottomNavigationPresenter.class, new com.briritia.farfor.mvp.botomNavigation.BottomNavigationPresenter$$ViewStateProvider());
        // Within a package the order of the two puts does not matter: they go into different maps,
        // and a HashMap keeps no insertion order anyway.
        sPresenterBinders.put(com.briritia.farfor.mvp.botomNavigation.TabBarFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.botomNavigation.TabBarFragment$$PresentersBinder()));
        // com.briritia.farfor.mvp.categoriesMenuFragment
        sViewStateProviders.put(com.briritia.farfor.mvp.categoriesMenuFragment.CategoriesMenuPresenter.class, new com.briritia.farfor.mvp.categoriesMenuFragment.CategoriesMenuPresenter$$ViewStateProvider());
        // A lookup goes by the key alone, CategroiesMenuFragment.class here, so the value can be
        // any binder object that the key's caller expects.
        sPresenterBinders.put(com.briritia.farfor.mvp.categoriesMenuFragment.CategroiesMenuFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.categoriesMenuFragment.CategroiesMenuFragmentPresentersBinder()));
        // com.briritia.farfor.mvp.checkout
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.CheckoutFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.CheckoutFragmentPresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.CheckoutPresenter.class, new com.briritia.farfor.mvp.checkout.CheckoutPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressForDeliveryFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressForDeliveryFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressesForDeliveryPresenter.class, new com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.AddressesForDeliveryPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessageFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessageFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessagePresenter.class, new com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessagePresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionPresenter.class, new com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.DeliveryTimeSelectionPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.paymentMethod
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodPresenter.class, new com.briritia.farfor.mvp.checkout.fragments.paymentMethod.PaymentMethodPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.pickup
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.pickup.PickupFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.pickup.PickupFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.pickup.PickupPresenter.class, new com.briritia.farfor.mvp.checkout.fragments.pickup.PickupPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap
        sPresenterBinders.put(com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap.FullScreenMapDilogFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap.FullScreenMapDilogFragment$$PresentersBinder()));
        // Dialog fragments such as FullScreenMapDilogFragment register exactly as plain fragments
        // do, since a key can be any class.
        sViewStateProviders.put(com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap.FullScreenMapPresenter.class, new com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap.FullScreenMapPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.dishDetailsScreen
        sPresenterBinders.put(com.briritia.farfor.mvp.dishDetailsScreen.DishDetailFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.dishDetailsScreen.DishDetailFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.dishDetailsScreen.DishDetailPresenter.class, new com.briritia.farfor.mvp.dishDetailsScreen.DishDetailPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.half_pizza_counstuctor
        sPresenterBinders.put(com.briritia.farfor.mvp.half_pizza_counstuctor.HalfPizzaBuilderFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.half_pizza_counstuctor.HalfPizzaBuilderFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.half_pizza_counstuctor.PizzaBuilderPresenter.class, new com.briritia.farfor.mvp.half_pizza_counstuctor.PizzaBuilderPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.launchScreen
        sPresenterBinders.put(com.briritia.farfor.mvp.launchScreen.LaunchScreenActivity.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.launchScreen.LaunchScreenActivity$$PresentersBinder()));
        // Paired with LaunchScreenActivity, an activity rather than a fragment; the binder map
        // takes any view class, so activities register the same way as fragments.
        sViewStateProviders.put(com.briritia.farfor.mvp.launchScreen.LaunchScreenPresenter.class, new com.briritia.farfor.mvp.launchScreen.LaunchScreenPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.location
        sPresenterBinders.put(com.briritia.farfor.mvp.location.LocationFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.location.LocationFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.location.LocationPresenter.class, new com.briritia.farfor.mvp.location.LocationPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.menuOfCategory
        sPresenterBinders.put(com.briritia.farfor.mvp.menuOfCategory.MenuFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.menuOfCategory.MenuFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.menuOfCategory.MenuPresenter.class, new com.briritia.farfor.mvp.menuOfCategory.MenuPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.myPromotionalCodes
        sPresenterBinders.put(com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesPresenter.class, new com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.orderDetail
        sPresenterBinders.put(com.briritia.farfor.mvp.orderDetail.OrderDetailFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.orderDetail.OrderDetailFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.orderDetail.OrderDetilPresenter.class, new com.briritia.farfor.mvp.orderDetail.OrderDetilPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.orders
        sPresenterBinders.put(com.briritia.farfor.mvp.orders.MyOrdersFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.orders.MyOrdersFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.orders.OrdersListPresenter.class, new com.briritia.farfor.mvp.orders.OrdersListPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.payment_info
        sPresenterBinders.put(com.briritia.farfor.mvp.payment_info.PaymentInfoFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.payment_info.PaymentInfoFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.payment_info.PaymentInfoPresenter.class, new com.briritia.farfor.mvp.payment_info.PaymentInfoPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.pickup_points_and_delivery
        sPresenterBinders.put(com.briritia.farfor.mvp.pickup_points_and_delivery.PickupPointsAndDeliveryFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.pickup_points_and_delivery.PickupPointsAndDeliveryFragment$$PresentersBinder()));
        // Keys and values are class literals and constructor calls, so renaming or removing a
        // presenter breaks the build on this line rather than making a lookup fail at run time.
        sViewStateProviders.put(com.briritia.farfor.mvp.pickup_points_and_delivery.PuckupPointsAndDeliveryPresenter.class, new com.briritia.farfor.mvp.pickup_points_and_delivery.PuckupPointsAndDeliveryPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses
        sViewStateProviders.put(com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.AddressesPresenter.class, new com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.AddressesPresenter$$ViewStateProvider());
        // The key is DeliveryAddressFragment.class; getPresenterBinders with that class returns
        // the one-element list holding this binder.
        sPresenterBinders.put(com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.DeliveryAddressFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.DeliveryAddressFragmentPresentersBinder()));
        // com.briritia.farfor.mvp.profile.profileNew.root
        sPresenterBinders.put(com.briritia.farfor.mvp.profile.profileNew.root.ProfileRootFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.profile.profileNew.root.ProfileRootFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.profile.profileNew.root.ProfileRootPresenter.class, new com.briritia.farfor.mvp.profile.profileNew.root.ProfileRootPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.profile.profileNew.settings
        sPresenterBinders.put(com.briritia.farfor.mvp.profile.profileNew.settings.SettingsFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.profile.profileNew.settings.SettingsFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.profile.profileNew.settings.SettingsPresenter.class, new com.briritia.farfor.mvp.profile.profileNew.settings.SettingsPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.promotions
        sViewStateProviders.put(com.briritia.farfor.mvp.promotions.PormotionsPresenter.class, new com.briritia.farfor.mvp.promotions.PormotionsPresenter$$ViewStateProvider());
        sPresenterBinders.put(com.briritia.farfor.mvp.promotions.PromotionsFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.promotions.PromotionsFragment$$PresentersBinder()));
        // com.briritia.farfor.mvp.promoton_details
        sPresenterBinders.put(com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.promoton_details.PromotionDetailsPresenter.class, new com.briritia.farfor.mvp.promoton_details.PromotionDetailsPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.toolbar
        sPresenterBinders.put(com.briritia.farfor.mvp.toolbar.ToolbarFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.toolbar.ToolbarFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.toolbar.ToolbarPresenter.class, new com.briritia.farfor.mvp.toolbar.ToolbarPresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.web_view_with_cookie
        sPresenterBinders.put(com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookieFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookieFragment$$PresentersBinder()));
        sViewStateProviders.put(com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookiePresenter.class, new com.briritia.farfor.mvp.web_view_with_cookie.WebViewWithCookiePresenter$$ViewStateProvider());
        // com.briritia.farfor.mvp.wok
        sPresenterBinders.put(com.briritia.farfor.mvp.wok.WokBuilderFragment.class, Arrays.<Object>asList(new com.briritia.farfor.mvp.wok.WokBuilderFragment$$PresentersBinder()));
        // Last screen pair. A new screen needs both of its puts in this block; without one of
        // them, the matching lookup returns null rather than failing.
        sViewStateProviders.put(com.briritia.farfor.mvp.wok.WokBuilderPresenter.class, new com.briritia.farfor.mvp.wok.WokBuilderPresenter$$ViewStateProvider());

        // One instance per strategy class, keyed by that class, so
        // getStrategy(AddToEndStrategy.class) returns this same object on every call.
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
        // Registered the same way as the library's strategies. With a queue [A tagged p, B tagged
        // c] and an incoming C tagged p, beforeApply leaves [B, C]; its afterApply does nothing,
        // so C stays queued after it runs.
        sStrategies.put(AddToEndSingleByTagStateStrategy.class, new AddToEndSingleByTagStateStrategy());
    }

    /**
     * A new view state for the presenter class, or null when it has no provider.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // A missing key gives null, which passes the cast and reaches the null check below; a
        // stored value that is not a ViewStateProvider would throw ClassCastException here.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // Nothing is stored for this exact class, for example a subclass of ToolbarPresenter with
        // no line of its own, because the lookup does not walk up to superclasses.
        if (viewStateProvider == null) {
            return null;
        }

        // The map holds providers only, never view states; each call goes back to the provider, so
        // the view state comes from whatever that provider builds on this call.
        return viewStateProvider.getViewState();
    }

    /**
     * The presenter binders of the view class, or null when it has none.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // Returns the stored list itself, not a copy, so every caller sees the same fixed-size
        // list for a given view class.
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the shared instance registered for this class, or null if the class is none of the
     * six strategies put above; no instance is created per call.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        // The lookup matches the exact class only: a subclass of AddToEndStrategy that has no line
        // of its own gets null, not the AddToEndStrategy instance.
        return sStrategies.get(strategyClass);
    }
}
