package com.lanmedor.core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import javax.inject.Singleton

/**
 * Installed into a singleton component, so one factory instance serves every ViewModel key.
 */
@Module
abstract class BGViewModelFactoryModule {

    // Map the factory to the ViewModelProvider.Factory interface
    @Binds
    @Singleton
    abstract fun bindViewModelFactory(
        factory: BGDaggerViewModelFactory
    ): ViewModelProvider.Factory

    // Bind a dummy ViewModel into the ViewModel map
    @Binds
    @IntoMap
    @BGViewModelKey(DummyViewModel::class)
    abstract fun bindDummyViewModel(viewModel: DummyViewModel): ViewModel
}
