package com.lanmedor.core.common

import java.util.Locale

/**
 * Example: " My-Tag " becomes "my_tag". Locale.ROOT keeps the result independent of the device
 * language.
 */
typealias SegmentNormalizer = (String) -> String

// Trims and lowercases a segment, replacing dashes with underscores
val segmentNormalizer: SegmentNormalizer = { segment ->
    segment.trim().lowercase(Locale.ROOT).replace("-", "_")
}
