/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.briritia.farfor.mvp.myPromotionalCodes.model

class NoValidPromocodesSeparator
