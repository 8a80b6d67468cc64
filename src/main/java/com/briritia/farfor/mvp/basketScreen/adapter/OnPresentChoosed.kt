/*
 * Pairs a gift offer with the product chosen from it.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import com.briritia.farfor.models.PresentProduct
import com.briritia.farfor.models.PresentResponce

class OnPresentChoosed(val presentResponce: PresentResponce, val presentProduct: PresentProduct)
