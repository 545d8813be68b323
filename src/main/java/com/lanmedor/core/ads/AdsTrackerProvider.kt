/*
 * Service type that the ads factory looks up to obtain an IAdsTracker.
 */
package com.lanmedor.core.ads

import com.lanmedor.core.di.BGProvider

interface AdsTrackerProvider: BGProvider<IAdsTracker>
