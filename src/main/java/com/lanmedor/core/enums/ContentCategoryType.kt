/*
 * Tags content categories with string identifiers, mostly the entry name lowercased without its
 * prefix, though CATEGORY_PUBLIC_VIDEO differs.
 */
package com.lanmedor.core.enums

enum class ContentCategoryType(val value: String) {
    CATEGORY_PUBLIC_VIDEO ("genuin_video"),
    CATEGORY_LOOP ("loop"),
    CATEGORY_COMMENT ("comment"),
    CATEGORY_GROUP ("group"),
    CATEGORY_DM ("dm"),
    CATEGORY_REACTION ("reaction"),
    CATEGORY_QR ("qr"),
    CATEGORY_PROFILE ("profile"),
    CATEGORY_QUESTION ("question"),
    CATEGORY_COMMUNITY ("community");
}
