/*
 * Maps an IOException to a NetworkErrorType by class. UnknownHostException gives UNKNOWN_HOST and
 * SocketTimeoutException gives TIMEOUT; subclasses match too, and anything else, including null,
 * gives UNKNOWN_ERROR.
 */
package com.briritia.farfor.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkErrorResolver {

    public static NetworkErrorType reolve(IOException e){
        if(e instanceof UnknownHostException){
           return NetworkErrorType.UNKNOWN_HOST;
        }else if(e instanceof SocketTimeoutException){
            return NetworkErrorType.TIMEOUT;
        }else {
            return NetworkErrorType.UNKNOWN_ERROR;
        }
    }
}
