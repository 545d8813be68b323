/*
 * Width and height of a cell; only height can change.
 */
package com.lanmedor.core.data.model

data class ApproxCellSize(val width: Int, var height: Int)
