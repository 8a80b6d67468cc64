/*
 * Hosts one bottom-navigation tab with its own Cicerone router and navigator, whose screens live
 * as child fragments in R.id.ftc_container. getNewInstance stores the tab's name, ordinal and an
 * optional app link in the arguments. onCreate looks up the tab's Cicerone by that name, and
 * onActivityCreated either builds the home chain and replays the link or leaves a restored stack
 * alone. The navigator is attached only between onResume and onPause. A sign-in change rebuilds
 * the root for every tab except the basket.
 */
package com.briritia.farfor.mvp.botomNavigation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.briritia.common.cicerone.IAnimationTransactionListener
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.common.interfaces.INavigatableToHome
import com.briritia.common.interfaces.RouterProvider
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.authorisation.UserSecurityModel
import com.briritia.farfor.mvp.ITabProvider
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.categoriesMenuFragment.CategoriesMenuPresenter
import com.briritia.farfor.mvp.wok.WokBuilderFragment
import com.briritia.farfor.subnavigation.LocalCiceroneHolder
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import com.briritia.farfor.utils.appLink.screens.BondusLink
import com.briritia.farfor.utils.appLink.screens.CategoryLink
import com.briritia.farfor.utils.appLink.screens.LeaveFeedback
import com.briritia.farfor.utils.appLink.screens.MenuScreenLink
import com.briritia.farfor.utils.appLink.screens.OpenCategoryCommand
import com.briritia.farfor.utils.appLink.screens.OpenDishCommand
import com.briritia.farfor.utils.appLink.screens.OrderLink
import com.briritia.farfor.utils.appLink.screens.OrdersLink
import com.briritia.farfor.utils.appLink.screens.ProductLink
import com.briritia.farfor.utils.appLink.screens.PromotionCodesPages
import com.briritia.farfor.utils.appLink.screens.SaleLinkPage
import com.briritia.farfor.utils.appLink.screens.SalesArchiveLink
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.briritia.farfor.utils.appLink.screens.SettingsLinkPage
import com.briritia.farfor.utils.appLink.screens.WokBuilder
import com.briritia.farfor.utils.metric.ApplicationTab
import me.pelmetia.extension.launchUI
import java.util.Hashtable
import javax.inject.Inject
import ru.farfor.R
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

class TabContainerFragment : Fragment(),
    RouterProvider,
    BackButtonListener,
    INavigatableToHome,
    ITabProvider {


    companion object {
        private var EXTRA_NAME = "tcf_extra_name"
        private var SCREEN_TO_OPEN = "SCREEN_TO_OPEN"
        private var TAB_SCREEN_ENUM_INDEX = "TAB_SCREEN_ENUM_INDEX"
        // App link screen types that each tab is able to open
        val screenMap = Hashtable<TabScreens, List<Class<out AppLinkScreen>>>().apply {
            put(
                TabScreens.CategoriesMenuScreen, listOf(
                    MenuScreenLink::class.java,
                    CategoryLink::class.java,
                    ProductLink::class.java,
                    WokBuilder::class.java
                )
            )
            put(
                TabScreens.AdditionalMenuScreen, listOf(
                    BondusLink::class.java,
                    LeaveFeedback::class.java
                )
            )
            put(
                TabScreens.PromotionScreen, listOf(
                    SalesLink::class.java,
                    SaleLinkPage::class.java,
                    SalesArchiveLink::class.java
                )
            )
            put(
                TabScreens.OrdersScreen, listOf(
                    OrderLink::class.java,
                    OrdersLink::class.java
                )
            )
            put(
                TabScreens.ProfileScreen, listOf(
                    SettingsLinkPage::class.java,
                    PromotionCodesPages::class.java
                )
            )
        }

        /**
         * The screen is stored through a Parcelable cast, so any non-null link must implement
         * Parcelable or the cast throws. The name keys the Cicerone lookup and the ordinal picks
         * the TabScreens constant, so both must come from the same enum value.
         */
        fun getNewInstance(tabSceen: TabScreens, screen: AppLinkScreen?): TabContainerFragment {
            return TabContainerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_NAME, tabSceen.name)
                    putParcelable(SCREEN_TO_OPEN, screen as Parcelable?)
                    putInt(TAB_SCREEN_ENUM_INDEX, tabSceen.ordinal)
                }
            }
        }
    }

    @Inject
    lateinit var ciceroneHolder: LocalCiceroneHolder

    /**
     * Set in onCreate; reading it or router_m before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cicerone: Cicerone<Router>

    lateinit var router_m: Router
    override val router: Router
        get() = router_m

    private var navigator: Navigator? = null
    /**
     * Read lazily from the arguments, so it is only unpacked when onActivityCreated first finds
     * the container empty.
     */
    private val screenToOpen by lazy {
        arguments?.getParcelable<Parcelable>(SCREEN_TO_OPEN) as AppLinkScreen?
    }

    /**
     * Resolved when the fragment is constructed, so the Dagger app component must already exist
     * whenever the system creates or restores this fragment.
     */
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()


    /**
     * Both getters need the arguments written by getNewInstance; without them they throw instead
     * of returning a default.
     */
    private fun getContainerName(): String = arguments!!.getString(EXTRA_NAME)!!
    internal fun getTabScreen(): TabScreens = TabScreens.values()[arguments!!.getInt(TAB_SCREEN_ENUM_INDEX, -1)]

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the router lookup happen before super.onCreate so the fields are ready
        // during any child fragment restore that super triggers.
        DaggerUtils.appComponent.inject(this)
        cicerone = ciceroneHolder.getCicerone(getContainerName())
        router_m = cicerone.router
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_container, container, false)
    }

    /**
     * A tab flagged userLoginRequired shows the authorisation screen as its root while no security
     * info is stored. For example, a login-required tab opened while signed out gets
     * AuthorisationScreen, and once signed in it gets its own screen.
     */
    private fun getHomeScreen(): SupportAppScreen {
        val isUserAuthorised =
            DaggerUtils.appComponent.providePreferencesRepository().readSecurityInfo() != null
        return if (getTabScreen().userLoginRequired && !isUserAuthorised)
            Screens.AuthorisationScreen()
        else
            getTabScreen().screen
    }


    /**
     * Cicerone's backTo pops the tab's stack down to the home screen, so later pushes land
     * directly on top of it.
     */
    private fun toHome() {
        cicerone.router.backTo(getHomeScreen())
    }

    /**
     * Replaces the whole chain with the home screen. The sign-in listener calls it so the root can
     * switch between the authorisation screen and the tab's real screen.
     */
    internal fun resetScreen() {
        cicerone.router.newRootChain(getHomeScreen())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An existing child fragment means the stack was restored, so the home chain is built and
        // the link replayed only on first creation.
        if (childFragmentManager.findFragmentById(R.id.ftc_container) == null) {
            resetScreen()
            screenToOpen?.let {
                openScreen(it)
            }
        }
    }

    /**
     * The link is handled only when its exact class is listed for this tab; subclasses do not
     * match, and links meant for other tabs are dropped. The checks below are separate ifs, so
     * each link runs only the branch or branches its type satisfies.
     */
    private fun openScreen(screen: AppLinkScreen) {
        val screens = screenMap[getTabScreen()]
        val c = screens?.firstOrNull { it == screen::class.java }
        if (c != null) {
            if (screen is MenuScreenLink) {
                toHome()
            }
            if (screen is CategoryLink) {
                // The halves slug opens the half-pizza builder on the app-wide router over the
                // whole activity, sliding it up from the bottom. Any other slug pushes that
                // category's menu onto this tab's own stack above home.
                if (screen.slug == CategoriesMenuPresenter.HALVES_SLUG) {
                    toHome()
                    DaggerUtils.appComponent.provideGlobalRouter().navigateToAnimated(Screens.HalfPizzaSelectionBuilder(),
                        object : IAnimationTransactionListener {
                            override fun setupFragmentTransaction(
                                command: Command?,
                                currentFragment: Fragment?,
                                nextFragment: Fragment?,
                                fragmentTransaction: FragmentTransaction?
                            ) {
                                fragmentTransaction?.setCustomAnimations(
                                    R.anim.enter_from_bottom, R.anim.fragment_anim_static,
                                    R.anim.fragment_anim_static, R.anim.exit_to_bottom
                                )
                            }
                        })
                } else {
                    toHome()
                    router.navigateTo(Screens.MenuOfCategoryScreenByCommand(OpenCategoryCommand(screen.slug)))
                }
            }
            if (screen is WokBuilder) {
                toHome()
                // Like the halves case, the wok builder is opened on the global router rather than
                // inside the tab, with the same bottom slide animations.
                DaggerUtils.appComponent.provideGlobalRouter().navigateToAnimated(WokBuilderFragment.Screen(),
                    object : IAnimationTransactionListener {
                        override fun setupFragmentTransaction(
                            command: Command?,
                            currentFragment: Fragment?,
                            nextFragment: Fragment?,
                            fragmentTransaction: FragmentTransaction?
                        ) {
                            fragmentTransaction?.setCustomAnimations(
                                R.anim.enter_from_bottom, R.anim.fragment_anim_static,
                                R.anim.fragment_anim_static, R.anim.exit_to_bottom
                            )
                        }
                    })
            }
            if (screen is ProductLink) {
                toHome()
                router.navigateTo(Screens.DishDetailsScreenByCommand(OpenDishCommand(screen.categoryId, screen.productId)))
            }
            if (screen is OrderLink) {
                toHome()
                router.navigateTo(Screens.OrderDetailsScreenNew(screen.orderId))
            }
            // Sales links replace the root instead of returning home, so the promotions list built
            // from the link becomes the tab's first screen.
            if (screen is SalesLink) {
                router.newRootScreen(Screens.PromotionsListScreenByLink(screen))
            }
            if (screen is SaleLinkPage) {
                // The details page is pushed over a fresh promotions list, passing false, so back
                // from details returns to that list.
                router.newRootScreen(Screens.PromotionsListScreen(false))
                router.navigateTo(Screens.PromotionDetailsScreen(screen.promotionPage))
            }
            if (screen is SalesArchiveLink) {
                // The list passing true is pushed over the one passing false, so back leaves the
                // archive and shows the current promotions.
                router.newRootScreen(Screens.PromotionsListScreen(false))
                router.navigateTo(Screens.PromotionsListScreen(true))
            }
            if (screen is BondusLink) {
                toHome()
                router.navigateTo(Screens.AboutBonusScreen())
            }
            // Orders and settings links only return the tab to its home screen; nothing is pushed.
            if (screen is OrdersLink) {
                toHome()
            }
            if (screen is SettingsLinkPage) {
                toHome()
            }
            if (screen is PromotionCodesPages) {
                toHome()
                // The promo-codes screen is pushed only when security info exists; otherwise the
                // tab just stays on its home screen.
                if (preferencesRepository.readSecurityInfo() != null) router.navigateTo(Screens.PromotionalCodesScreen())
            }
            if (screen is LeaveFeedback) {
                toHome()
                router.navigateTo(Screens.ReviewScreen())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is bound only while resumed; Cicerone buffers router commands issued while
        // none is set and runs them once one is attached.
        cicerone.navigatorHolder.setNavigator(getNavigator())
    }

    override fun onPause() {
        cicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    // Rebuilds the tab's root chain when the signed-in user changes; the basket tab is left as is
    private val onAuthorizedUserChanged: (UserSecurityModel?) -> Unit = {
        if (getTabScreen() == TabScreens.BasketScreen) {
            // For the basket tab the change is only logged, and its stack is not touched.
            SafeLog.d("onAuthorizedUserChanged", "onAuthorizedUserChanged")
        } else
            launchUI { resetScreen() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The same lambda instance is added here and removed in onDetach, which is why it is kept
        // in a field rather than built in each call.
        DaggerUtils.appComponent.provideAuthoristaionModule().changeListeners.add(onAuthorizedUserChanged)
    }

    override fun onDetach() {
        super.onDetach()
        DaggerUtils.appComponent.provideAuthoristaionModule().changeListeners.remove(onAuthorizedUserChanged)
    }

    fun getNavigator(): Navigator {
        // Created once and reused; it commits into this fragment's child fragment manager and
        // needs an attached activity on its first call.
        if (navigator == null) navigator = SupportAppNavigator(activity!!, childFragmentManager, R.id.ftc_container)
        return navigator!!
    }

    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.ftc_container)
        // The visible child fragment gets the back press first. If it does not consume it, the
        // activity's router exits, and the method reports the press as handled in both cases.
        return if (fragment != null && fragment is BackButtonListener && (fragment as BackButtonListener).onBackPressed()) {
            true
        } else {
            (activity as RouterProvider).router.exit()
            true
        }
    }

    override fun navigateToHome() {
        toHome()
    }

    /**
     * The when covers every TabScreens constant with no else, so adding a constant to the enum
     * requires a new branch here.
     */
    override fun getTab(): ApplicationTab = when (getTabScreen()) {
        TabScreens.ProfileScreen -> ApplicationTab.PROFILE
        TabScreens.BasketScreen -> ApplicationTab.BASKET
        TabScreens.AdditionalMenuScreen -> ApplicationTab.ADDITIONAL_SCREEN
        TabScreens.CategoriesMenuScreen -> ApplicationTab.CATEGORIES
        TabScreens.OrdersScreen -> ApplicationTab.MY_ORDERS
        TabScreens.PromotionScreen -> ApplicationTab.PROMOTIONS
    }

    override fun getMyTab() = getTabScreen()
}
