/*
 * A shared callback that does nothing, for callers that need a lambda.
 */
package com.lanmedor.core.common

val NoOpCallback: () -> Unit = {}
