/*
 * Hosts a bottom tab bar built from the TabScreens enum and keeps one child fragment per tab
 * inside ab_container. Taps on the bar go to BottomNavigationPresenter. setupMenuItem and
 * navigateToBasket run selectTab, which hides the visible child and shows or adds the chosen tab's
 * fragment. Menu item ids equal enum ordinals, so menuItemsMap, findItem and the selection
 * listener all map between items and tabs through that number. Registered tab-change listeners
 * hear only about switches that change the visible child.
 */
package com.briritia.farfor.mvp.botomNavigation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.cicerone.AnimatedRouter
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.common.interfaces.INavigatableToHome
import com.briritia.common.interfaces.RouterProvider
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import com.google.android.material.bottomnavigation.BottomNavigationMenu

import java.util.Hashtable
import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_bottom_naigation.*

import ru.farfor.R
import ru.terrakok.cicerone.Router

class TabBarFragment : MvpAppCompatFragment(),
        BottomNavigationView,
        RouterProvider,
        BackButtonListener,
        ITabView {

    /**
     * Handed to the presenter on every tap and read at tap time, so changing it affects later taps
     * without rebuilding the menu.
     */
    var navigateToHome = true

    companion object {
        /**
         * Argument key for an optional AppLinkScreen parcelable, read only when the presenter is
         * created.
         */
        val OPEN_SCREEN = "APP_SCREEN"
    }

    @Inject
    lateinit var m_router: AnimatedRouter

    /**
     * Called through the generated binder when a presenter is needed and reads m_router, which is
     * already set because injection runs in the init block. With no arguments, or without the key,
     * the presenter gets a null link screen.
     */
    @ProvidePresenter
    fun createBottomNavigationPresenter(): BottomNavigationPresenter {
        val appLinkScreen =
                if (arguments == null) null
                else arguments!!.getParcelable<AppLinkScreen>(OPEN_SCREEN)

        val router: Router = m_router

        return BottomNavigationPresenter(router, appLinkScreen)
    }

    @InjectPresenter
    lateinit var presenter: BottomNavigationPresenter

    /**
     * Maps a menu item id, which is an enum ordinal, back to its tab so icons can be swapped. It
     * holds every tab, including those not shown in the bar.
     */
    private val menuItemsMap = Hashtable<Int, TabScreens>()

    init {
        DaggerUtils.getAppComponent().inject(this)

        //заполняем мапу элементов навигации
        for (i in TabScreens.values()) {
            menuItemsMap[i.ordinal] = i
        }
    }

    override val router: Router
        get() = m_router

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("LIFECYCLE", "onCreateView")
        return inflater.inflate(R.layout.activity_bottom_naigation, container, false)
    }

    /**
     * BasketScreen has no bar item, so the bar keeps its current highlight; it is saved in oldItem
     * so showLastTab can return to it.
     */
    override fun navigateToBasket() {
        selectTab(TabScreens.BasketScreen, false)
        oldItem = bnv.selectedItemId
        presenter.onTabChanged(TabScreens.BasketScreen, navigateToHome = false)
    }

    override fun navigateToTab(tabScreens: TabScreens, openRoot: Boolean) {
        presenter.onTabChanged(tabScreens, openRoot)
    }

    private fun getItemByIndex(bottomNavigationView: com.google.android.material.bottomnavigation.BottomNavigationView, resource: Int): MenuItem? {
        val menuView = bottomNavigationView.menu as BottomNavigationMenu
        val menuSize = menuView.size()
        for (itemIndex in 0 until menuSize) {
            val menuItem = menuView.getItem(itemIndex)
            if (menuItem.itemId == resource) {
                return menuItem
            }
        }
        return null
    }

    /**
     * Id of the last highlighted item; before any selection it is 0, the ProfileScreen ordinal.
     */
    private var oldItem: Int = 0

    override fun showLastTab() {
        // Setting selectedItemId acts like a tap, so this goes through the listener set in
        // initViews and on to the presenter.
        bnv.selectedItemId = oldItem
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while selectTab is iterating.
     */
    private val currentTabsChangeListeners: CopyOnWriteArrayList<(TabScreens) -> Unit> = CopyOnWriteArrayList()

    /**
     * Removing first keeps each listener registered once. Lambdas match by equals, which for
     * ordinary lambdas means the same instance.
     */
    override fun addOnChangeTabListener(listener: (TabScreens) -> Unit) {
        removeOnChangeTabListener(listener)
        currentTabsChangeListeners.add(listener)
    }

    /**
     * Repeats until remove finds nothing, so every copy goes.
     */
    override fun removeOnChangeTabListener(listener: (TabScreens) -> Unit) {
        while (currentTabsChangeListeners.remove(listener));
    }

    /**
     * Read from the presenter, which selectTab updates before switching fragments.
     */
    override fun getCurrentTab(): TabScreens {
        return presenter.currentMenuItem
    }

    private fun getAllMenuItems(bottomNavigationView: com.google.android.material.bottomnavigation.BottomNavigationView): MutableList<MenuItem> {
        val menuView = bottomNavigationView.menu as BottomNavigationMenu
        val items: MutableList<MenuItem> = mutableListOf()
        val menuSize = menuView.size()
        for (itemIndex in 0 until menuSize) {
            items.add(menuView.getItem(itemIndex))
        }
        return items
    }

    override fun onBackPressed() = handleBackButton()

    /*
        Вход: tabScreen - то, что нужно выбрать на таб баре
        navigateToHome - при повторном выборе уже открытого таба вернуть его на корневой экран
     */
    override fun setupMenuItem(tabScreen: TabScreens, navigateToHome: Boolean) {
        // findItem returns null for a tab with no bar item, such as BasketScreen (ordinal 5), and
        // setTabSelection then clears every highlight.
        setTabSelection(bnv.menu.findItem(tabScreen.ordinal))
        selectTab(tabScreen, navigateToHome)
    }

    override fun setUserLogined(logined: Boolean) {
        initViews(logined)
    }

    /**
     * Fragments are tagged with the enum name and hidden rather than removed, so a tab keeps its
     * screens when the user comes back.
     */
    private fun selectTab(tab: TabScreens, doublePressed: Boolean) {
        SafeLog.d("BUG_FIX", "selectTab: $tab")

        presenter.currentMenuItem = tab
        val currentFragmentManage = childFragmentManager

        val currentFragment = currentFragmentManage.fragments.firstOrNull { it.isVisible }
        val newScreen = currentFragmentManage.findFragmentByTag(tab.name)

        // Reselecting the visible tab changes no fragments and notifies nobody; only a double
        // press on a child that supports it sends that child home.
        if (currentFragment != null && newScreen != null && currentFragment == newScreen) {
            if (currentFragment == newScreen && currentFragment is INavigatableToHome && doublePressed)
                (currentFragment as INavigatableToHome).navigateToHome()
            return
        }

        currentTabsChangeListeners.forEach { it(tab) }


        val transaction = currentFragmentManage.beginTransaction()
        // First visit to this tab: create its fragment with the presenter's tabScreenToOpen value.
        if (newScreen == null) {
            val openRoot = presenter.tabScreenToOpen

            transaction.add(R.id.ab_container, Screens.TabScreen(tab, openRoot).getFragment(), tab.name)
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }

        if (newScreen != null) {
            transaction.show(newScreen)
        }

        // Committing now lets the next selectTab or handleBackButton see the new visibility;
        // allowing state loss lets it run after state is saved.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Gives every item its plain icon, then the chosen one its selectedIcon. A null item makes all
     * items uncheckable, so none looks selected.
     */
    private fun setTabSelection(menuItemToSelect: MenuItem?) {
        for (item in getAllMenuItems(bnv)) {
            clearIconTabSelection(item)
        }
        if (menuItemToSelect == null) {
            bnv.setCheckable(false)
        } else {
            bnv.setCheckable(true)
        }


        if (menuItemToSelect != null) {
            oldItem = menuItemToSelect.itemId
            val menuOptions = menuItemsMap[menuItemToSelect.itemId]!!
            menuItemToSelect.setIcon(menuOptions.selectedIcon)
            menuItemToSelect.isChecked = true
        }
    }

    private fun clearIconTabSelection(menuItem: MenuItem) {
        val menuOptions = menuItemsMap[menuItem.itemId]!!
        menuItem.setIcon(menuOptions.icon)
    }

    private fun initViews(userLogined: Boolean) {
        val items = TabScreens.values().toMutableList<TabScreens>()

        // Only tabs with a non-zero icon enter the bar, in declaration order; this drops
        // BasketScreen.
        val menuOrdered = items.filter { it.icon != 0 }

        // Tint is off so drawables keep their own colours; selection shows by icon swapping.
        bnv.itemIconTintList = null

        bnv.menu.clear()
        for (menuOption in menuOrdered) {
            // Logged-out users see the alternative label where one exists, so ProfileScreen shows
            // sign_in.
            val menuText = if (menuOption.alternativeNameIfNotLogined != null && !userLogined)
                menuOption.alternativeNameIfNotLogined
            else
                menuOption.tabText
            bnv.menu.add(Menu.NONE, menuOption.ordinal, Menu.NONE
                    , menuText).setIcon(menuOption.icon)
        }
        bnv.setOnNavigationItemSelectedListener(com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val menuOption = TabScreens.values().firstOrNull { it.ordinal == item.itemId }
            if (menuOption != null) {
                presenter.onTabChanged(menuOption, navigateToHome)
            }
            // Returning true lets the bar mark the tapped item as selected.
            return@OnNavigationItemSelectedListener true
        })


        // Rebuilding the menu lost the highlight, so the current tab goes to the presenter again
        // with navigateToHome false.
        presenter.onTabChanged(presenter.currentMenuItem, false)
    }

    private fun com.google.android.material.bottomnavigation.BottomNavigationView.setCheckable(checkable: Boolean) {
        for (i in 0 until this.menu.size()) {
            val menuItem = this.menu.getItem(i)
            menuItem.isCheckable = checkable
        }
    }

    /**
     * The visible child handles back first, then the presenter. It always returns true, so the
     * press never passes beyond this fragment.
     */
    private fun handleBackButton(): Boolean {
        val currentFragmentManage = childFragmentManager
        val currentFragment = currentFragmentManage.fragments.firstOrNull { it.isVisible }
        if ((currentFragment != null)
                && (currentFragment is BackButtonListener)
                && (currentFragment as BackButtonListener).onBackPressed()
        ) {
            return true
        }

        presenter.onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        saveBitmap(false)
    }

    override fun onPause() {
        saveBitmap(true)
        super.onPause()
    }

    // на паузе ставит снимок контейнера его фоном, при возобновлении фон убирается
    private fun saveBitmap(setBackground: Boolean) {
        ab_container.background = if (setBackground) screenShot(ab_container)?.let { BitmapDrawable(resources, it) }
        else null
    }

    /**
     * Returns null for a view with zero width or height, or if drawing throws. At 4 bytes per
     * pixel, a 1080 x 1920 container needs about 8.3 MB.
     */
    private fun screenShot(v: View): Bitmap? {
        return try {
            val w = v.width
            val h = v.height
            if (w == 0 || h == 0) null else {
                val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val c = Canvas(bmp)
                v.draw(c)
                bmp
            }
        } catch (e: Exception) {
            null
        }
    }
}
