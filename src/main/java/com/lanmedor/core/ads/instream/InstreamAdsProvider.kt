/*
 * Declares the provider type that InstreamAdsFactory loads through ServiceLoader.
 */
package com.lanmedor.core.ads.instream

import com.lanmedor.core.di.BGProvider

interface InstreamAdsProvider : BGProvider<InstreamAds>
