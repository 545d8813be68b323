/*
 * A function object that, when invoked, runs the action at its fixed index in the shared actions
 * list.
 */
package com.lanmedor.core.common

internal class IndexedActionRunner(
    val actions: ArrayList<() -> Unit>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        actions[index].invoke()
    }
}
