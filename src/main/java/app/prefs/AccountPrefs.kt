/*
 * Keeps the account's last login inputs, login source, avatar, profile response, third-party
 * session and user record in the store named "account". Everything goes through the one lazily
 * created instance.
 */
package app.prefs

import app.preferences.MmkvStore
import app.preferences.integerPreference
import app.preferences.parcelablePreference
import app.preferences.stringPreference
import com.beltetix.common.database.entities.User
import com.beltetix.cpp.me.data.UserInfoResponse

class AccountPrefs private constructor() : MmkvStore("account") {
    var lastUsername by stringPreference()
    var lastTryUsername by stringPreference()
    var lastPassword by stringPreference()
    var loginFrom by integerPreference(0)

    var avatar by stringPreference()

    var userInfoRsp: UserInfoResponse? by parcelablePreference()
    // 缓存第三方登录会话
    var thirdPartLoginSession: String by stringPreference()

    var user: User? by parcelablePreference()

    fun isLoggedIn(): Boolean {
        // A null user gives false, so this is true only when a user is stored and reports itself
        // logged in.
        return user?.isLogin() == true
    }

    fun matchesLastUsername(username: String?): Boolean {
        val savedUsername = user?.username
        // Compares with the stored user's username, not lastUsername; a null or empty value on
        // either side gives false.
        return !username.isNullOrEmpty() && !savedUsername.isNullOrEmpty() && username == savedUsername
    }

    fun clearUser() {
        // Stores a new default User rather than null, so user stays non-null after clearing.
        user = User()
    }

    companion object {
        /**
         * Built on first access; the private constructor makes this the only way to get one.
         */
        val instance by lazy { AccountPrefs() }
    }
}
