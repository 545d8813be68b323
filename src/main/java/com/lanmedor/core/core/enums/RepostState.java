package com.lanmedor.core.core.enums;

/**
 * Defines the possible states for the re-post action in the application.
 * <ul>
 *     <li>{@link #DEFAULT}: Represents the default state before the re-post action is initiated.</li>
 *     <li>{@link #REPOSTING}: Represents the on-going state where the re-post action is in progress.</li>
 *     <li>{@link #REPOSTED}: Represents the successful completion of the re-post action, indicating the action has been re-posted.</li>
 * </ul>
 *
 */
public enum RepostState {
    /**
     * Declared in progress order from DEFAULT through REPOSTING to REPOSTED; ordinal() follows
     * this order if anything compares states.
     */
    DEFAULT,
    REPOSTING,
    REPOSTED
}
