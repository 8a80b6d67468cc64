/*
 * Holds the one aggregator picked as a payment type.
 */
package com.briritia.farfor.models.Payment

class PaymentTypeModel (val aggregator: PaymentAgrigator)
