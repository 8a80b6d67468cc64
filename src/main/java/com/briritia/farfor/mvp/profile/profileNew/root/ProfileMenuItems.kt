/*
 * Profile menu entries, each pairing a string resource with a drawable.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import ru.farfor.R

enum class ProfileMenuItems(val localName: Int, val image: Int) {
    MY_ORDERS(R.string.my_orders, R.drawable.profile_menu_my_orders),
    MY_ADDRESS(R.string.my_address, R.drawable.profile_menu_addresses),
    MY_PROMOCODES(R.string.my_promocodes, R.drawable.profile_menu_sale),
    SETTINGS(R.string.settings, R.drawable.profile_menu_settings),
    LOG_OUT(R.string.log_out, R.drawable.profile_menu_logout);

    companion object {
        /**
         * Looks up by ordinal, so 0 is MY_ORDERS and 4 is LOG_OUT. Any index outside 0..4 throws
         * ArrayIndexOutOfBoundsException.
         */
        fun get(i: Int) = values()[i]
    }
}
