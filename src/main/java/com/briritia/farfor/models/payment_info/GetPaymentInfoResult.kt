/*
 * Carries the content of the payment info page: explanatory texts, additives, payment types, point
 * filters and SEO data.
 */
package com.briritia.farfor.models.payment_info

import com.briritia.farfor.models.promotion.SeoDtoIn

/**
 * Every field is nullable, so callers must handle any part that is absent.
 */
data class GetPaymentInfoResult(
    val additives: List<Additive>?,
    val factoid_text: String?,
    val factoid_title: String?,
    val howto_payment: String?,
    val howto_phone_order: String?,
    val howto_site_order: String?,
    val notice_text: String?,
    val page_title: String?,
    val payment_types: List<PaymentType>?,
    val point_filters: List<PointFilter>?,
    val seo: SeoDtoIn?,
    val title: String?
)
