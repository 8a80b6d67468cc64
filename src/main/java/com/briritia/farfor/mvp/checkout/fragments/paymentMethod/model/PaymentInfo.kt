/*
 * Carries a chosen payment method id and an exchange, both nullable.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model

import com.briritia.farfor.models.Payment.PaymentMethodId

class PaymentInfo(val paymentMethodId: PaymentMethodId?, val exchange: Int?)
