/*
 * Gives the presenter a thin layer over the repositories. Promotional codes come straight from the
 * main repository, and prices are formatted with the localized symbol through
 * PreferencesRepository, falling back to a fixed text when none is returned.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.promotional.PromotionalCodeModel

import javax.inject.Inject

class MyPromotionalCodesInteractor
@Inject constructor(
    val mainRepository: IMainRepository,
    val preferencesRepository: IPreferencesRepository
) {


  fun getPromotionalCodes(): List<PromotionalCodeModel> {
    return mainRepository.getPromotionalCodes()
  }

  fun stringifyPrice(price: Float): String {
    return PreferencesRepository.getLocalizedPriceSymbol(price) ?: "Price error"
  }

}
