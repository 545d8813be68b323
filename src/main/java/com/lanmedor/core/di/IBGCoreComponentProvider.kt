package com.lanmedor.core.di

import androidx.annotation.RestrictTo

/***
 * Globally available function for providing [BGSdkComponent]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun provideInternalComponent(): BGSdkComponent = BGSdkInitializer.component()
