/*
 * Lists three payment method choices: cash, credit card and online.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model

enum class PaymentMethodSelection {
    CASH, CREDIT_CARD, ONLINE;
}
