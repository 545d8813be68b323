/*
 * Two environment entries, PROD and QA, carrying no values.
 */
package com.lanmedor.core.enums

enum class GenuinEnv {
    PROD,
    QA
}
