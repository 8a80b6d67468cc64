/*
 * Empty marker class that carries no state, only its type.
 */
package com.briritia.farfor.mvp.checkout.model

class CheckoutScreenReady
