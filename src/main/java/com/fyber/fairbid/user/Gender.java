package com.fyber.fairbid.user;

/**
 * The user's gender as the app gives it; code is the value sent in ad requests.
 */
public enum Gender {
    MALE("m"),
    FEMALE("f"),
    UNKNOWN("u");

    private final String code;

    Gender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
