/*
 * Holds an order's tracking state as Gson maps it from JSON: the status, the status history, the
 * timeouts, the accepted and rejected flags, and nested order, time and delivery objects. Its
 * helpers derive the current status and handle a missing order block.
 */
package com.briritia.farfor.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OrderStatusInfo {

    @SerializedName("status")
    public String status;
    @SerializedName("status_list")
    public List<StatusOrder> statusList = null;
    @SerializedName("order_delivery_timeout")
    public int orderDeliveryTimeout;
    @SerializedName("order_callback_timeout")
    public int orderCallbackTimeout;
    @SerializedName("accepted")
    public boolean isAccepted;
    @SerializedName("rejected")
    public boolean isRejected;
    @SerializedName("order")
    public OrderStatus orderStatus;

    @SerializedName("time")
    public OrderTime orderTime;

    @SerializedName("delivery")
    public Delivery delivery;

    public boolean isNotFound() {
        return status.equals("not_found");
    }

    /**
     * The last entry of status_list is treated as the current status. The result is null when the
     * list is absent or empty.
     */
    public StatusOrder getActualStatus() {
        if (statusList != null && statusList.size() > 0) return statusList.get(statusList.size() - 1);
        else return null;
    }

    public float getOrderDeliveryCost() {
        return orderStatus == null ? 0 : orderStatus.getDeliveryCost();
    }

    /**
     * Returns a boxed Float, so a missing order block gives null here, while getOrderDeliveryCost
     * reports 0.
     */
    public Float getOrderTotalAmout() {
        return orderStatus == null ? null : orderStatus.getTotalAmount();
    }

    public Date getOrderTime() {
        return orderTime.getNewTime();
    }
}
