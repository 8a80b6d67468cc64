/*
 * Carries an order's delivery cost and total amount, which Gson fills from the "delivery_cost" and
 * "total_amount" keys.
 */
package com.briritia.farfor.models;

import com.google.gson.annotations.SerializedName;

public class OrderStatus {
    @SerializedName("delivery_cost")
    private float delivery_cost;

    @SerializedName("total_amount")
    private float total_amount;

    public float getDeliveryCost() {
        return delivery_cost;
    }

    public float getTotalAmount() {
        return total_amount;
    }
}
