/*
 * Defines a callback contract with separate completion and cancellation handlers.
 */
package com.lanmedor.core.common

interface KSLoginResultInterface {

    fun onComplete()

    fun onCancel()
}
