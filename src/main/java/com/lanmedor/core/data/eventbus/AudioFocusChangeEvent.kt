/*
 * Carries a single audio focus change, given as a raw integer type code.
 */
package com.lanmedor.core.data.eventbus

class AudioFocusChangeEvent(val focusChangeType: Int)
