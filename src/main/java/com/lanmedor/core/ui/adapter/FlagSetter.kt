/*
 * Invoking it sets the shared boolean holder to true, recording that the callback ran.
 */
package com.lanmedor.core.ui.adapter

import kotlin.jvm.internal.Ref

internal class FlagSetter(private val flag: Ref.BooleanRef) : () -> Unit {

    override fun invoke() {
        flag.element = true
    }
}
