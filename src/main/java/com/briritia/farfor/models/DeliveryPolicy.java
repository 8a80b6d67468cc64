/*
 * Five contact policies: SMS first, call first, none, SMS only, call only.
 */
package com.briritia.farfor.models;

public enum DeliveryPolicy {
    SMS_FIRST,
    CALL_FIRST,
    WITHOUT,
    ONLY_SMS,
    ONLY_CALL
}
