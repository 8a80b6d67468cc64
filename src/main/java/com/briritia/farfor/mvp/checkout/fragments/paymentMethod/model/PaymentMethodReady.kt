/*
 * Pairs a readiness flag with an exception that may be null.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model

class PaymentMethodReady(val ready: Boolean, val e: Exception?)
