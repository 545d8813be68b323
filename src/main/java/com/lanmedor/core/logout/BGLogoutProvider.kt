/*
 * Declares the SPI type that LogoutProviderFactory loads through ServiceLoader to get a
 * LogoutTracker.
 */
package com.lanmedor.core.logout

import com.lanmedor.core.di.BGProvider

interface BGLogoutProvider : BGProvider<LogoutTracker>
