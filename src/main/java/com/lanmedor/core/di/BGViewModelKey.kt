package com.lanmedor.core.di

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Map key for ViewModel multibindings; each ViewModel class may appear only once or Dagger fails
 * with duplicate keys.
 */
@MapKey
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
)
/**
 * Runtime retention keeps the key readable via reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
// Annotation [BGViewModelKey] represents the Key used for multibinding
// Here to represent the keys we are using the [KClass] which is a ViewModel class
annotation class BGViewModelKey(val value: KClass<out ViewModel>)
