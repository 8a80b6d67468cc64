/*
 * One selectable delivery time option: display text and its submitted value.
 */
package com.briritia.farfor.models.delivery

class DeliveryTimeVariantDtoIn(
    val text: String,
    val value: String
)
