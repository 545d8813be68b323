/*
 * Generic one-method supplier; DesignSystemProvider narrows it to IDesignSystemProvider.
 */
package com.lanmedor.core.di

interface BGProvider<T> {
	fun provide(): T
}
