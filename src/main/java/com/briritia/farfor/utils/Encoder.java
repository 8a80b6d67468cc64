/*
 * Static helpers: one Base64-encodes a user name and password joined by a colon, and another
 * converts density-independent pixels to pixels.
 */
package com.briritia.farfor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.UnsupportedEncodingException;

/**
 * Класс кодировщик для образования авторизационного header'а
 */

public class Encoder {

    public static String getAuthorizationString(String userName, String pass) throws UnsupportedEncodingException {
        return "";
    }

    public static String encodeBase64(String userName, String pass) throws UnsupportedEncodingException {
        // Joins the two values with a colon and encodes the result as UTF-8; user a and pass b
        // give a:b, which encodes to YTpi.
        byte[] data = (userName + ":" + pass).getBytes("UTF-8");
        // Base64.DEFAULT ends the output with a line break, and trim removes it.
        return Base64.encodeToString(data, Base64.DEFAULT).trim();
    }


    public static String getAuthorizationStringNew(String userName, String pass) throws UnsupportedEncodingException {
        return "";
    }

    public static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies dp by the display density and truncates; 10 dp at density 2.75 gives 27.5,
        // cast to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

}
