/*
 * Creates ViewModels by looking up the requested class in a Dagger-built map and asking that
 * class's Provider for the instance.
 */
package com.lanmedor.core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class BGDaggerViewModelFactory @Inject constructor(
	private val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Only exact keys match, so an unregistered class fails here with the registered class
		// names listed.
		val provider = viewModelProviders[modelClass]
			?: throw IllegalArgumentException(
				"No ViewModel registered for $modelClass. " +
						"Available: ${viewModelProviders.keys.joinToString { it.simpleName }}"
			)
		return provider.get() as T
	}
}
