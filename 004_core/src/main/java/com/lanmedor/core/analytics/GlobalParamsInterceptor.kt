package com.lanmedor.core.analytics

import javax.inject.Inject

/**
 * Interceptor that appends global parameters (sdk_version,
 * app_source, channel and, when known, user_id) to every event.
 */
internal class GlobalParamsInterceptor @Inject constructor(
    private val extraInfoProvider: ExtraInfoProvider,
    private val userInfoProvider: UserInfoProvider,
) : BGAnalyticsInterceptor {

    /**
     * Global keys overwrite any caller params with the same names.
     */
    override fun intercept(chain: BGAnalyticsInterceptor.Chain): BGAnalyticsEvent {
        val originalEvent = chain.getEvent()

        // Add global params to the event's params map
        val modifiedParams = originalEvent.params.apply {
            put("sdk_version", extraInfoProvider.sdkVersion)
            put("app_source", extraInfoProvider.appSource)
            put("channel", extraInfoProvider.channel)
            val userId = userInfoProvider.getUserId()
            // user_id is left out rather than sent as null when unknown.
            if(userId!= null)put("user_id", userId)
        }

        // Create new event with modified params
        val modifiedEvent = originalEvent.copy(params = modifiedParams)

        return chain.proceed(modifiedEvent)
    }
}
