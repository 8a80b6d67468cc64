/*
 * Top-level wok builder payload that bundles breadcrumbs, categories, products and SEO data. All
 * four are declared non-null.
 */
package com.briritia.farfor.models.wok

import com.briritia.farfor.models.promotion.SeoDtoIn

data class WokBuilderResponse(
        val breadcrumbs: List<WokBreadcrumb>,
        val categories: List<WokCategory>,
        val products: List<WokProduct>,
        val seo: SeoDtoIn
)
