package com.lanmedor.core.common

import androidx.core.content.FileProvider

/**
 * Dedicated FileProvider for the SDK.
 */
class SdkFileProvider : FileProvider()
