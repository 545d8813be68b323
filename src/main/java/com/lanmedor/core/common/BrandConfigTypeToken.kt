/*
 * Captures the full BrandConfigModel type for Gson's reflection-based parsing.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.BrandConfigModel
import com.google.gson.reflect.TypeToken

class BrandConfigTypeToken : TypeToken<BrandConfigModel>()
