/*
 * Pairs a nullable address id with a nullable delivery id, with no logic.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

class Address(val addressId: Int?, val deliveryId: Int?)
