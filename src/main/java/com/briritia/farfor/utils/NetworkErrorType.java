/*
 * The three network failure categories that NetworkErrorResolver.reolve returns.
 */
package com.briritia.farfor.utils;

public enum NetworkErrorType {
    UNKNOWN_HOST,
    TIMEOUT,
    UNKNOWN_ERROR
}
