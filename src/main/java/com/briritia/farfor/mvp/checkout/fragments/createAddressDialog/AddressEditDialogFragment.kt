package com.briritia.farfor.mvp.checkout.fragments.createAddressDialog

import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.create.DeliveryAddressDialogSmall

/**
 * The add/edit address dialog opened from checkout is the same dialog as in the profile's address
 * list: getInstance(address, city), TAG, and the result reported to the target fragment.
 */
typealias AddressEditDialogFragment = DeliveryAddressDialogSmall
