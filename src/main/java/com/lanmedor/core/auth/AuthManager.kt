/*
 * Stores the signed-in user's id and tokens in a user-scoped preference store, and mirrors the id,
 * nickname and phone into the analytics user info. Login state is read from the stored id.
 * saveLoginData writes it, and restoreUserInfo copies the stored values back into analytics on a
 * later start. With a null store, reads give null or false and writes do nothing.
 */
package com.lanmedor.core.auth

import android.text.TextUtils
import com.lanmedor.core.analytics.UserInfoProvider
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

@Singleton
class AuthManager @Inject constructor(
    private val sharedPrefProvider: BGSharedPrefProvider?,
    private val userInfoProvider: UserInfoProvider
) {
    var authInterface: AuthInterface? = null

    /**
     * runBlocking blocks the calling thread until the suspend read returns. A missing or empty id
     * counts as logged out.
     */
    fun isLoggedIn(): Boolean = runBlocking {
        !TextUtils.isEmpty(sharedPrefProvider?.get<String>(UserScopePrefKeys.userId))
    }

    suspend fun saveLoginData(userId: String, accessToken: String, refreshToken: String) {
        sharedPrefProvider?.save(UserScopePrefKeys.userId, userId)
        sharedPrefProvider?.save(UserScopePrefKeys.accessToken, accessToken)
        sharedPrefProvider?.save(UserScopePrefKeys.refreshToken, refreshToken)

        // Update analytics with userId
        userInfoProvider.userId = userId
    }

    suspend fun restoreUserInfo(){
        if (sharedPrefProvider != null) {
            userInfoProvider.userId = sharedPrefProvider.get<String>(UserScopePrefKeys.userId)
            userInfoProvider.userName = sharedPrefProvider.get<String>(UserScopePrefKeys.nickname)
            userInfoProvider.phoneNo = sharedPrefProvider.get<String>(UserScopePrefKeys.PHONE_UNFORMATTED)
        }
    }
    suspend fun getUserId(): String? {
        return  sharedPrefProvider?.get<String>(UserScopePrefKeys.userId)
    }
}
