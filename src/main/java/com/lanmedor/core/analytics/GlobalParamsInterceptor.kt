package com.lanmedor.core.analytics

import javax.inject.Inject

/**
 * [GlobalParamsInterceptor] adds essential SDK and app-level information
 * to the properties of every analytics event.
 *
 * @property extraInfoProvider Provides SDK version, channel, and other static metadata.
 * @property userInfoProvider Provides the current user ID if available.
 */
class GlobalParamsInterceptor @Inject constructor(
    private val extraInfoProvider: ExtraInfoProvider,
    private val userInfoProvider: UserInfoProvider
) : BGAnalyticsInterceptor {
    override fun intercept(chain: BGAnalyticsInterceptor.Chain): BGAnalyticsEvent {
        val event = chain.getEvent()
        // apply mutates the event's existing params map in place, so the incoming event also
        // carries these keys afterwards.
        val updatedParams = event.params.apply {
            put("sdk_version", extraInfoProvider.sdkVersion)
            put("app_source", extraInfoProvider.appSource)
            put("channel", extraInfoProvider.channel)
            put("visit_id", extraInfoProvider.visitId)
            // user_id is only added when a user id is known; otherwise the key is left as it was.
            userInfoProvider.userId?.let { put("user_id", it) }
        }
        return chain.proceed(event.copy(params = updatedParams))
    }
}
