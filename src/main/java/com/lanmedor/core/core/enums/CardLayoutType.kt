/*
 * Six layout ids, numbered 1 to 6 in declaration order.
 */
package com.lanmedor.core.core.enums

/**
 * Card layout id of an embed cell.
 */
enum class CardLayoutType(val value: Int) {
    DEFAULT(1),
    IH(2),
    GH(3),
    WM(4),
    TD(5),
    AD_VIEW(6)
}
