package com.lanmedor.core.utility

private const val TAG = "BGString"
const val CLICKABLE_TAG = "CLICKABLE"
/**
 * Matches a percent sign, one letter and digits, for example "%s1".
 */
private const val STRING_PLACEHOLDER_REGEX = "\\%\\p{Alpha}\\d+"
private const val SINGLE_ALPHABET_REGEX = "[A-Za-z]"
private const val SINGLE_WHOLE_NUMBER_REGEX = "\\d+"
