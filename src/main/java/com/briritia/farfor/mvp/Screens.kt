/*
 * Describes each navigation destination of the app as a Cicerone screen object that carries the
 * values the destination needs. When the router asks for a screen, the screen puts those values
 * into a fragment's argument Bundle, or into an Intent extra for activity destinations (location,
 * language, web view). A caller builds a screen, hands it to the router, and the router then calls
 * getFragment or getActivityIntent. Some screens also implement NamedScreen to expose a fixed tag
 * string. A few change the router's screen key, either by setting screenKey or by overriding
 * getScreenKey, so that several instances of one class can be told apart.
 */
package com.briritia.farfor.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.briritia.farfor.LanguageActivity
import com.briritia.farfor.ReviewFragment
import com.briritia.farfor.WebViewActivity
import com.briritia.farfor.complement.ComplementsFragment
import com.briritia.farfor.fragments.PayWebFragment
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.mvp.additionalMenuItems.AdditionalMenuFragment
import com.briritia.farfor.mvp.authorisation.AuthorizationFragment
import com.briritia.farfor.mvp.authorisation.BasketAuthorisationFragment
import com.briritia.farfor.mvp.authorisation.checkCode.CheckCodeFragment
import com.briritia.farfor.mvp.authorisation.checkCode.From
import com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordFragment
import com.briritia.farfor.mvp.authorisation.signup.SignUpFragment
import com.briritia.farfor.mvp.basketScreen.BasketScreenFragment
import com.briritia.farfor.mvp.bonusesScreen.BonusesFragment
import com.briritia.farfor.mvp.botomNavigation.TabBarFragment
import com.briritia.farfor.mvp.botomNavigation.TabContainerFragment
import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.mvp.categoriesMenuFragment.CategroiesMenuFragment
import com.briritia.farfor.mvp.checkout.CheckoutFragment
import com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage.OrderMessageFragment
import com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap.FullScreenMapDilogFragment
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import com.briritia.farfor.mvp.dishDetailsScreen.DishDetailFragment
import com.briritia.farfor.mvp.half_pizza_counstuctor.HalfPizzaBuilderFragment
import com.briritia.farfor.mvp.location.LocationFragmentActivity
import com.briritia.farfor.mvp.menuOfCategory.MenuFragment
import com.briritia.farfor.mvp.myPromotionalCodes.MyPromotionalCodesFragment
import com.briritia.farfor.mvp.orderDetail.OrderDetailFragment
import com.briritia.farfor.mvp.orders.MyOrdersFragment
import com.briritia.farfor.mvp.payment_info.PaymentInfoFragment
import com.briritia.farfor.mvp.pickup_points_and_delivery.PickupPointsAndDeliveryFragment
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.DeliveryAddressFragment
import com.briritia.farfor.mvp.profile.profileNew.root.ProfileRootFragment
import com.briritia.farfor.mvp.profile.profileNew.settings.SettingsFragment
import com.briritia.farfor.mvp.promotions.PromotionsFragment
import com.briritia.farfor.mvp.promoton_details.PromotionDetailsFragment
import com.briritia.farfor.mvp.sampleScreenFragment.ForwardFragment
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import com.briritia.farfor.utils.appLink.screens.OpenCategoryCommand
import com.briritia.farfor.utils.appLink.screens.OpenDishCommand
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.google.android.gms.maps.model.CameraPosition

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Holds no state or members of its own; it only groups the screen classes so callers write
 * Screens.XxxScreen.
 */
class Screens {
    /**
     * Passes both constructor values straight to the fragment's factory and does no packing of its
     * own.
     */
    class ForwardScreen(private val containerName: String, private val number: Int) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return ForwardFragment.getNewInstance(containerName, number)
        }

    }

    /**
     * openScreenCommand may be null; it is forwarded to the tab container along with the chosen
     * tab.
     */
    class TabScreen(private val tabScreen: TabScreens, val openScreenCommand: AppLinkScreen?) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return TabContainerFragment.getNewInstance(tabScreen, openScreenCommand)
        }

    }

    /**
     * Builds TabBarFragment by hand instead of through a factory, so the deep-link target is
     * packed here.
     */
    class TabFragmentScreen(val tabScreen: AppLinkScreen?) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = TabBarFragment()
            val bundle = Bundle()

            // With no target, the OPEN_SCREEN key is left out of the bundle rather than stored as
            // null.
            if (tabScreen != null) {
                bundle.putParcelable(TabBarFragment.OPEN_SCREEN, tabScreen)
            }

            // The bundle is attached even when empty, so this fragment's arguments are never null.
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * The tag is a fixed literal that getTAG returns for every instance of this screen.
     */
    class CategoriesMenuScreen : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "CategoriesMenuScreen"
        override fun getFragment(): Fragment {
            return CategroiesMenuFragment()
        }
    }
    class OrdersScreen : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "OrdersScreen"
        override fun getFragment(): Fragment = MyOrdersFragment()
    }
    class ProfileScreen : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "ProfileScreen"
        override fun getFragment(): Fragment = ProfileRootFragment()
    }
    class AdditionalMenuScreen : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "AdditionalMenuScreen"
        override fun getFragment(): Fragment {
            return AdditionalMenuFragment()
        }
    }

    /**
     * Only the key depends on number; the fragment returned is the same type for any number.
     */
    class SampleScreen(private val number: Int) : SupportAppScreen() {
        init {
            // Gives each number its own router key, e.g. number 3 yields "SampleScreen_3", so
            // instances with different numbers count as different screens.
            screenKey = javaClass.simpleName + "_" + number
        }

        override fun getFragment(): Fragment {
            return BonusesFragment()
        }
    }

    /**
     * Open so that the basket flow can reuse its tag and key logic; both constructor values have
     * defaults, so it can be built with no arguments.
     */
    open class AuthorisationScreen(val phone: String? = null, val shouldExit: Boolean = false) : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "AdditionalMenuScreen"

        // Separate keys for the phone entry step and the password step
        override fun getScreenKey(): String {
            // The suffix is chosen only by whether phone is null: no phone adds "phone" to the
            // base key, and any non-null phone, even an empty one, adds "password".
            return super.getScreenKey() + if (phone == null) "phone" else "password"
        }

        override fun getFragment(): Fragment {
            // Arguments are packed by the fragment's own buildBundle, so the key names live in
            // AuthorizationFragment.
            return AuthorizationFragment().apply {
                arguments = AuthorizationFragment.buildBundle(this@AuthorisationScreen.phone, this@AuthorisationScreen.shouldExit)
            }
        }
    }

    /**
     * Calls the parent with its defaults, a null phone, so its screen key always takes the "phone"
     * suffix and its tag comes from the parent; only the fragment and its arguments differ.
     */
    class BasketAuthorisationScreen(val firstStepDataModel: FirstStepDataModel) : AuthorisationScreen() {
        override fun getFragment(): Fragment {
            return BasketAuthorisationFragment().apply {
                arguments = BasketAuthorisationFragment.buildBundle(firstStepDataModel)
            }
        }
    }

    class SignUpScreen(val phone: String) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return SignUpFragment.newInstance(phone)
        }
    }

    /**
     * Builds the Bundle by hand, so the FROM and PHONE keys must match those CheckCodeFragment
     * reads.
     */
    class CheckCodeScreen(val phone: String, val from: From) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val fragment = CheckCodeFragment()
            val args = Bundle()
            // The enum travels as its constant name string, not as the enum value itself.
            args.putString(CheckCodeFragment.FROM, from.name)
            args.putString(CheckCodeFragment.PHONE, phone)
            fragment.arguments = args

            return fragment
        }
    }

    class RecoverPasswordScreen(val phone: String, val code: String) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return RecoverPasswordFragment.getInstance(phone, code)
        }
    }

    class AboutBonusScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return BonusesFragment()
        }
    }

    class ReviewScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return ReviewFragment()
        }
    }

    /**
     * Only category is put into the fragment's arguments, under MenuFragment.CATEGORY.
     */
    class MenuOfCategoryScreen(val category: Category, val city: City) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val menuFragment = MenuFragment()
            val args = Bundle()
            args.putParcelable(MenuFragment.CATEGORY, category)
            menuFragment.arguments = args

            return menuFragment
        }
    }

    /**
     * Opens the same MenuFragment as MenuOfCategoryScreen but stores a command under
     * OPEN_CATEGORY_COMMAND instead of a Category under CATEGORY.
     */
    class MenuOfCategoryScreenByCommand(val slug: OpenCategoryCommand) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            val menuFragment = MenuFragment()
            val args = Bundle()
            args.putParcelable(MenuFragment.OPEN_CATEGORY_COMMAND, slug)
            menuFragment.arguments = args

            return menuFragment
        }
    }

    /**
     * Hands the model to DishDetailFragment.getInstance; the ByCommand variant below calls an
     * overload of the same factory with a command.
     */
    class DishDetailsScrren(val dishModel: DishModel) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return DishDetailFragment.getInstance(dishModel)
        }
    }

    class DishDetailsScreenByCommand(val openDishCommand: OpenDishCommand) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return DishDetailFragment.getInstance(openDishCommand)
        }

    }

    /**
     * Overrides getActivityIntent instead of getFragment, so this destination is an activity.
     */
    class LocationScreen(val forcedScreen: Boolean) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent? {
            val intent = Intent(context, LocationFragmentActivity::class.java)
            // The flag is stored under the activity's own constant, so the key name lives in one
            // place.
            intent.putExtra(LocationFragmentActivity.RESULT_IS_REQUIRED, forcedScreen)
            return intent
        }
    }

    class LanguageScreen(val forcedScreen: Boolean) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent? {
            val intent = Intent(context, LanguageActivity::class.java)
            // Uses a string literal for the key here, so it must match the extra name that
            // LanguageActivity reads.
            intent.putExtra("ResultIsRequired", forcedScreen)
            return intent
        }
    }

    class BasketScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            // Attaches an empty Bundle so the fragment's arguments are non-null even though
            // nothing is passed.
            return BasketScreenFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Shares its tag with PromotionsListScreenByLink, so both ways of opening the list report the
     * same name.
     */
    class PromotionsListScreen(val isArchive: Boolean) : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "PromotionsListScreen"

        override fun getFragment(): Fragment {
            return PromotionsFragment.newInstance(isArchive)
        }
    }

    /**
     * Same tag as PromotionsListScreen; only the factory overload differs, taking a SalesLink
     * instead of an archive flag.
     */
    class PromotionsListScreenByLink(val salesAppLinkScreen: SalesLink) : SupportAppScreen(), NamedScreen {
        override fun getTAG() = "PromotionsListScreen"

        override fun getFragment(): Fragment {
            return PromotionsFragment.newInstance(salesAppLinkScreen)
        }
    }

    class CheckoutScreen(val firstStepDataModel: FirstStepDataModel) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return CheckoutFragment.newInstance(firstStepDataModel)
        }

    }

    class FullScreenMap(val list: List<PickupPointModel>, val camPosition: CameraPosition) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return FullScreenMapDilogFragment().apply {
                arguments = Bundle().apply {
                    // Bundle.putParcelableArrayList takes an ArrayList, so the list is wrapped in
                    // one before it is stored under "list".
                    putParcelableArrayList("list", ArrayList(list))
                    // The camera position goes in under "cam"; both literal keys must match what
                    // the dialog fragment reads.
                    putParcelable("cam", camPosition)
                }
            }

        }
    }

    class CheckoutCommentScreen(val message: String) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return OrderMessageFragment.newInstance(message)
        }

    }

    /**
     * afterCheckout defaults to false, so only callers coming from checkout need to pass it.
     */
    class OrderDetailsScreenNew(val orderId: Int, val afterCheckout: Boolean = false) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return OrderDetailFragment.buildFragment(orderId, afterCheckout)
        }
    }

    /**
     * Holds a reference to a live Fragment, which is why the result target is given here and not
     * through the Bundle.
     */
    class WebPayScreen(val url: String, val targetFragment: Fragment, val requestCode: Int) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return PayWebFragment().apply {
                arguments = Bundle().apply {
                    // The payment URL is stored under the literal key "URL".
                    putString("URL", url)
                }
                // Links this fragment to targetFragment with requestCode, so the receiving
                // fragment can tell this result apart by that code.
                setTargetFragment(targetFragment, requestCode)
            }
        }
    }

    class MyAddressesScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return DeliveryAddressFragment()
        }

    }

    class ProfileSettingsScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return SettingsFragment()
        }

    }

    /**
     * Declares a non-null Intent return, narrowing the nullable type of the base method.
     */
    class WebViewScreen(val url: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            // The lowercase "url" extra key differs from the "URL" key used by WebPayScreen, and
            // each must match its own reader.
            intent.putExtra("url", url)
            return intent
        }
    }

    class PromotionalCodesScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return MyPromotionalCodesFragment()
        }
    }

    class PromotionDetailsScreen(val slug: String) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return PromotionDetailsFragment.newInstance(slug)
        }
    }

    /**
     * Takes no arguments and builds the fragment with its default constructor.
     */
    class HalfPizzaSelectionBuilder() : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return HalfPizzaBuilderFragment()
        }
    }

    /**
     * url is nullable and passed through unchanged to the fragment's factory.
     */
    class PickupAndDeliveryInfoScreen(val url: String?) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return PickupPointsAndDeliveryFragment.newInstance(url)
        }

    }

    class PaymentInfoScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return PaymentInfoFragment.newInstance()
        }

    }

    class ComplementScreen(val complement: Complement) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return ComplementsFragment().apply {
                // The capacity of 1 matches the single entry stored below.
                arguments = Bundle(1).apply {
                    // Stored with putSerializable under "data", so Complement has to be
                    // Serializable for the Bundle to take it.
                    putSerializable("data", complement)
                }
            }
        }

    }

    /**
     * Lets a screen expose a tag string, apart from the router's screen key.
     */
    interface NamedScreen {
        fun getTAG(): String
    }
}
