/*
 * Holds the message and success flag of an order-cancel response.
 */
package com.briritia.farfor.models;

public class ResponseCancelOrder {

    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return success;
    }
}
