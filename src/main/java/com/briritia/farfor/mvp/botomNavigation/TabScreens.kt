/*
 * Lists the app's tabs, each with a label, plain and selected icons, the screen to open and an
 * optional logged-out label. TabBarFragment uses the ordinal as the menu item id and the name as
 * the child fragment tag. It shows tabs in declaration order, so reordering or renaming entries
 * changes all three.
 */
package com.briritia.farfor.mvp.botomNavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.briritia.farfor.mvp.Screens

import ru.farfor.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

enum class TabScreens (
        val tabText: Int,
        @DrawableRes val icon: Int,
        @DrawableRes val selectedIcon: Int,
        val screen: SupportAppScreen,
        val userLoginRequired: Boolean = false,
        @StringRes val alternativeNameIfNotLogined: Int? = null
) {
    /**
     * When the user is not logged in, the bar label becomes sign_in.
     */
    ProfileScreen(R.string.profile_tab_bar_item,
            R.drawable.ic_menu_user,
            R.drawable.ic_menu_user_selected,
            Screens.ProfileScreen(),
            true,
            R.string.sign_in),
    PromotionScreen(R.string.promotions_tab_bar_item,
            R.drawable.ic_menu_review,
            R.drawable.ic_menu_review_selected,
            Screens.PromotionsListScreen(false)),
    CategoriesMenuScreen(R.string.food_tab_bar_item,
            R.drawable.ic_menu_categories,
            R.drawable.ic_menu_categories_selected,
            Screens.CategoriesMenuScreen()),
    OrdersScreen(R.string.orders_tab_bar_item,
            R.drawable.ic_menu_packing,
            R.drawable.ic_menu_packing_selected,
            Screens.OrdersScreen(),
            true),
    AdditionalMenuScreen(R.string.additionals_tab_bar_item,
            R.drawable.ic_menu_additional,
            R.drawable.ic_menu_additional_selected,
            Screens.AdditionalMenuScreen()),
    /**
     * Zero icons keep this tab out of the bar, so it opens from code such as navigateToBasket
     * rather than by a tap.
     */
    BasketScreen(R.string.basket,
            0,
            0,
            Screens.BasketScreen())
}
