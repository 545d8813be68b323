/*
 * Root Dagger component of the SDK that assembles the network, analytics, core-services and
 * ViewModel-factory modules into one singleton graph and implements every BGSdkDependencies
 * accessor.
 */
package com.lanmedor.core.di

import android.app.Application
import android.content.Context

import com.lanmedor.core.analytics.BGAnalyticsModule
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.model.AudioBehaviorConfig
import com.lanmedor.core.network.BGNetworkModule

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
	modules = [
		BGNetworkModule::class,
		BGAnalyticsModule::class,
		BGCoreServicesModule::class,
		BGViewModelFactoryModule::class
	]
)
interface BGSdkComponent : BGSdkDependencies {

	fun genuinSdkComponent(): BGSdkComponent

	override fun application(): Application

	@Component.Factory
	interface Factory {
		/**
		 * Binds the four arguments as instances in the graph so the modules can inject them;
		 * Dagger rejects null for each.
		 */
		fun create(
			@BindsInstance application: Application,
			@BindsInstance context: Context,
			@BindsInstance env: GenuinEnv,
			@BindsInstance audioBehaviorConfig: AudioBehaviorConfig,
		): BGSdkComponent
	}
}
