package com.lanmedor.core.auth

/**
 * The host app's authentication, handed in through [com.lanmedor.core.di.BGSdkInitializer.registerAuthInterface]
 * or registered as an [AuthProvider] service.
 */
interface AuthInterface
