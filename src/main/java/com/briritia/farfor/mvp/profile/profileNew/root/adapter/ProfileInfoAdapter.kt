/*
 * Supplies a SimpleAdapter for InformationRowModelSmall rows whose only customisation is building
 * a CheckoutInformationViewHolder inside the given parent for every new row view.
 */
package com.briritia.farfor.mvp.profile.profileNew.root.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter
import com.briritia.farfor.utils.view.orderInformation.adapter.CheckoutInformationViewHolder
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelSmall

class ProfileInfoAdapter: SimpleAdapter<InformationRowModelSmall>() {
    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<InformationRowModelSmall> {
        return CheckoutInformationViewHolder(parent)
    }

}
