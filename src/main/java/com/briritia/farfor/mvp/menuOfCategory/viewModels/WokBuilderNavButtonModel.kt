/*
 * A stateless list item: any two instances are the same item, and contents match only by identity.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewModels

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

class WokBuilderNavButtonModel() : ISmartModel {

  override fun areItemsTheSame(other: Any) = other is WokBuilderNavButtonModel

  override fun isContentsTheSame(other: Any) = other === this
}
