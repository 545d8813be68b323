/*
 * Has no fields, so the type of the instance alone is the signal to receivers.
 */
package com.lanmedor.core.data.eventbus

class RefreshUnReadMessageCountEvent
