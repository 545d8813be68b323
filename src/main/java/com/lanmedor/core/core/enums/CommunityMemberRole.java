/*
 * Maps community member roles to integer codes and back; a static map filled once from values()
 * lets valueOf(int) find a role by its code.
 */
package com.lanmedor.core.core.enums;

import java.util.HashMap;

public enum CommunityMemberRole {
    LEADER(1),
    MEMBER(2),
    MODERATOR(3),
    NONE(0);

    public final int value;
    public static final HashMap<Integer, CommunityMemberRole> roleByValue = new HashMap<>();

    static {
        for (CommunityMemberRole r : values()) {
            roleByValue.put(r.value, r);
        }
    }

    private CommunityMemberRole(int value) {
        this.value = value;
    }

    /**
     * Returns null for codes that have no role.
     */
    public static CommunityMemberRole valueOf(int role) {
        return roleByValue.get(role);
    }

    public int getValue() {
        return value;
    }
}
