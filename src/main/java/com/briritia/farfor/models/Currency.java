/*
 * Immutable currency description plus phone settings derived from a phone country code. The
 * constructor stores the given values and computes the phone input masks and the terms-of-usage
 * link from phoneCode through the two static lookups. Both lookups return null for any code they
 * do not list, so either getter may return null.
 */
package com.briritia.farfor.models;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

public class Currency {

    private final String value;
    private final String stringFormat;
    private final String symbol;
    private final String linkToTermsOfUsage;
    private final int bonusCoefficient;
    /**
     * Each pair couples an int with a mask pattern string. "372" yields two pairs; "7" and "375"
     * yield one each.
     */
    private final List<Pair<Integer, String>> masks;
    private final String code;

    public Currency(String value, String symbol, String stringFormat, int  bonusCoefficient, String code, String phoneCode) {
        this.value = value;
        this.stringFormat = stringFormat;
        this.symbol = symbol;
        this.bonusCoefficient = bonusCoefficient;
        this.masks = getMask(phoneCode);
        this.linkToTermsOfUsage = getLinkForTermsOfUsage(phoneCode);
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public String getStringFormat() {
        return stringFormat;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getBonusCoefficient() {
        return bonusCoefficient;
    }

    public String getLinkToTermsOfUsage() {
        return linkToTermsOfUsage;
    }

    public List<Pair<Integer, String>> getMask() {
        return masks;
    }

    public String getCode() {
        return code;
    }

    public static List<Pair<Integer, String>> getMask(String countryCode){
        // A switch on a null String throws NullPointerException, so phoneCode must be non-null for
        // the constructor to succeed.
        switch (countryCode){
            case "7":
                return Arrays.asList(new Pair<>(10, "+7 ([000]) [000]-[00]-[00]"));
            case "375":
                return Arrays.asList(new Pair<>(9, "+375 [00]-[000]-[00]-[00]"));
            case "372":
                // Two masks paired with 10 and 11, differing only in the length of the last
                // bracketed group.
                return Arrays.asList(new Pair<>(10, "+3 (72) [0000]-[0000]"), new Pair<>(11, "+3 (72) [0000]-[00000]"));
        }
        return null;
    }

    public static String getLinkForTermsOfUsage(String countryCode){
        switch (countryCode){
            case "7":
                return "https://ru.delivery.example/confidential/";
            case "375":
               return "https://by.delivery.example/confidential/";
        }
        // "372" and every other unlisted code fall through to null, so such currencies have no
        // terms link.
        return null;
    }

}
