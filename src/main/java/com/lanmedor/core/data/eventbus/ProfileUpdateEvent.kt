/*
 * Carries no data, so receiving an instance is itself the profile update signal.
 */
package com.lanmedor.core.data.eventbus

class ProfileUpdateEvent
