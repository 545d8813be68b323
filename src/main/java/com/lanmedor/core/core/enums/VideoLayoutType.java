/*
 * Holds one video layout with its integer id, readable through the public field or through
 * getValue.
 */
package com.lanmedor.core.core.enums;

/**
 * Video layout id of a brand or placement.
 */
public enum VideoLayoutType {
    IH(2);

    public final int value;

    VideoLayoutType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
