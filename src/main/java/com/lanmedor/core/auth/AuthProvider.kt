/*
 * A ServiceLoader service type. AuthProviderFactory uses it only when exactly one is registered.
 */
package com.lanmedor.core.auth

import com.lanmedor.core.di.BGProvider

interface AuthProvider : BGProvider<AuthInterface>
