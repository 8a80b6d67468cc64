/*
 * Exception carrying the ingredient-id triple that had no composition; its message includes it.
 */
package com.briritia.farfor.mvp.wok.model

class WokCombinationNotFoundException(val id: CombinationId) : Exception("Wok Combination not found: $id")
