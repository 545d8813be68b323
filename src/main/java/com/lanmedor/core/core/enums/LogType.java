package com.lanmedor.core.core.enums;

/**
 * Enum representing different types of logs that can be recorded in the application.
 * <ul>
 *     <li><b>INTERACTION</b>: Represents logs related to user interactions.</li>
 *     <li><b>EVENT</b>: Represents logs related to application events.</li>
 *     <li><b>API</b>: Represents logs related to API calls and responses.</li>
 * </ul>
 *
 */
public enum LogType {
    /**
     * Names only; nothing here fixes an order or numeric code, so reordering changes only
     * ordinal().
     */
    INTERACTION,
    EVENT,
    API
}
