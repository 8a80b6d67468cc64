/*
 * Checked exception for network failures; its constructors take a cause, nothing, or a message
 * plus a cause.
 */
package com.briritia.farfor.utils;

public class NetworkErrorException extends Exception {

    public NetworkErrorException(Exception cause) {
        super(cause);
    }

    public NetworkErrorException() {
        super();
    }

    public NetworkErrorException(String message, Exception cause) {
        super(message, cause);
    }
}
