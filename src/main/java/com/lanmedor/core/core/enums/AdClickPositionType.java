/*
 * Java enum that pairs each tap position with a lowercase string, readable through the public
 * value field or through getValue().
 */
package com.lanmedor.core.core.enums;

/**
 * Where an ad was tapped.
 */
public enum AdClickPositionType {
    AD_TAPPED("ad_tapped"),
    LEARN_MORE("learn_more");

    public final String value;

    AdClickPositionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
