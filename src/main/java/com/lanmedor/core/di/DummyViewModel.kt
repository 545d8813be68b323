/*
 * Empty ViewModel with an injectable constructor, bound into BGViewModelFactoryModule's ViewModel
 * map under its own class key.
 */
package com.lanmedor.core.di

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class DummyViewModel @Inject constructor(): ViewModel() {
}
