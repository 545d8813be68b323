/*
 * Ties each kind of transcribed item to an integer code, with a static map built from values() at
 * class load for reverse lookup by code.
 */
package com.lanmedor.core.core.enums;

import java.util.HashMap;

public enum TranscriptionEntityType {
    PUBLIC_VIDEO(1),
    CONVERSATION_VIDEO(2),
    COMMENT(3);

    public final int value;
    public static final HashMap<Integer, TranscriptionEntityType> typeByValue = new HashMap<>();

    static {
        for (TranscriptionEntityType t : values()) {
            typeByValue.put(t.value, t);
        }
    }

    private TranscriptionEntityType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes such as 0 give null.
     */
    public static TranscriptionEntityType valueOf(int type) {
        return typeByValue.get(type);
    }

    public int getValue() {
        return value;
    }
}
