/*
 * Describes a wok product together with its components and its list of WokModification variants;
 * only id is required, and every other field may be null.
 */
package com.briritia.farfor.models.wok

/**
 * Data class equality compares every field, including the nested component and modification lists.
 */
data class WokProduct (
    val id: Int,
    val category_id: Int?,
    val components: List<WokComponent>?,
    val description: String?,
    val detail_id: Int?,
    val elements: Int?,
    val image: String?,
    val marking_composition: String?,
    val modification_type: String?,
    val modifications: List<WokModification>?,
    val name: String?,
    val parent_id: Int?,
    val price: Float?,
    val slug: String?,
    val weight: Float?
)
