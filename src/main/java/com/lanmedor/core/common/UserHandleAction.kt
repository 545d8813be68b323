/*
 * Declares a no-argument callback type for user handle actions with a no-op default.
 */
package com.lanmedor.core.common

typealias UserHandleAction = () -> Unit

val emptyUserHandleAction: UserHandleAction = {}
