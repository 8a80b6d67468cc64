/*
 * Language identified by a code and a display name. Equality and hashing use only the code.
 */
package com.briritia.farfor.models;

import ru.farfor.R;

public class Language {
    private String code;
    private String language;

    public Language(String code, String language) {
        this.code = code;
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public int getImageId() {
        // Maps "ru", "en" and "et" to flag drawables, and any other code to the same drawable as
        // "en". A null code throws NullPointerException here.
        switch (code){
            case "ru": return R.drawable.russia_2;
            case "en": return R.drawable.gb;
            case "et": return R.drawable.estonia;
            default: return R.drawable.gb;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Language language = (Language) o;

        // Two languages with the same code but different names compare equal.
        return code != null ? code.equals(language.code) : language.code == null;

    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
