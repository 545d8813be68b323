/*
 * Gson type token that lets a JSON array deserialize into ArrayList<BrandModel>.
 */
package com.lanmedor.core.data.viewmodel

import com.lanmedor.core.data.model.BrandModel
import com.google.gson.reflect.TypeToken

class BrandListTypeToken : TypeToken<ArrayList<BrandModel>>()
