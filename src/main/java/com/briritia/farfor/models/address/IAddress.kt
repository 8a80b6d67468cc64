/*
 * Lets an address be referred to by its integer location id.
 */
package com.briritia.farfor.models.address

interface IAddress {
    fun getLocationId():Int
}
