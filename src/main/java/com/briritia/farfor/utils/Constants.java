/*
 * Holds shared constant values: a database name and version, HTTP header names, a JSON media type
 * and a content type string, the strings courier and pickup, and a request code.
 */
package com.briritia.farfor.utils;

import okhttp3.MediaType;

/**
 * Класс с константами
 */

public class Constants {

    public final static String EMPTY_DOB = "2000-10-10";

    public static final String DATABASE_NAME = "Farfor34";
    public static final int DATABASE_VERSION = 3;

    public static final String AUTHORIZATION = "Authorization";

    /**
     * MediaType.parse returns null for a string it cannot parse; this one is well formed, so JSON
     * holds a usable OkHttp media type.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Same media type as JSON, kept as a plain string with the charset in upper case, for places
     * that take a header value rather than a MediaType.
     */
    public static final String CONTENT_TYPE = "application/json; charset=UTF-8";

    public static final String USER_AGENT_OS = "user-agent.os";
    public static final String USER_AGENT_FULL = "User-Agent";

    public static final String RESET = "reset";
    public static final String APPLY = "apply";

    public static final String COURIER = "courier";
    public static final String PICKUP = "pickup";

    public static final String HEADER_UUID = "UUID";
    public static final String HEADER_PLATFORM = "Platform";

    public static final String X_APP_VERSION = "x-app-version";

    public static final String XCITY_TYPE = "X-City-Type";

    public static final String XCITY_ID = "X-City-Id";

    public static final String CURRENT = "current";

    public static final int REQUEST_CODE = 1;

}
