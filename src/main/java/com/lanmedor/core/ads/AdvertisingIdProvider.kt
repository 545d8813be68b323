/*
 * Service-loader interface whose implementations supply an advertising ID resolver.
 */
package com.lanmedor.core.ads

import com.lanmedor.core.di.BGProvider

interface AdvertisingIdProvider : BGProvider<IAdvertisingIdResolver>
