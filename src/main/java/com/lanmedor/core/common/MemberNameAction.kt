/*
 * Declares a no-argument callback type for member name actions with a no-op default.
 */
package com.lanmedor.core.common

typealias MemberNameAction = () -> Unit

val emptyMemberNameAction: MemberNameAction = {}
