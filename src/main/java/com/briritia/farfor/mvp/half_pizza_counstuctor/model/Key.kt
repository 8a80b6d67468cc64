package com.briritia.farfor.mvp.half_pizza_counstuctor.model

/**
 * The pair of half ids a whole pizza is made of, in the order its components list them; a data
 * class, so equal pairs find the same cache entry.
 */
data class Key(val firstId: Int, val secondId: Int)
