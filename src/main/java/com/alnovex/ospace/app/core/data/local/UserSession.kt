/*
 * Keeps the signed-in user's uid and phone number in the "user_session" preferences, which
 * AppSession also uses for the theme. The values are exposed read-only. createUserSession writes
 * both values, and removeUserSession blanks them.
 */
package com.alnovex.ospace.app.core.data.local

import android.content.Context
import com.alnovex.ospace.app.core.domain.repository.AppRepository

class UserSession(
    val appRepository: AppRepository,
    appContext: Context
) {
    private val sharedPref = appContext.getSharedPreferences(
        "user_session",
        Context.MODE_PRIVATE
    )

    private var _uid: String
        get() = sharedPref.getString("uid", "") ?: ""
        set(value) {
            // apply() writes to disk in the background, but later reads of the preferences already
            // see the new value.
            sharedPref.edit().putString("uid", value).apply()
        }

    val uid: String
        get() = _uid

    private var _phoneNumber: String
        get() = sharedPref.getString("phone_number", "") ?: ""
        set(value) {
            sharedPref.edit().putString("phone_number", value).apply()
        }

    val phoneNumber: String
        get() = _phoneNumber

    fun createUserSession(userId: String, phoneNumber: String) {
        _uid = userId
        _phoneNumber = phoneNumber
    }

    fun removeUserSession() {
        _uid = ""
        _phoneNumber = ""
    }

    /**
     * A blank uid means no user, so after removeUserSession this returns false.
     */
    fun userExist(): Boolean {
        return uid.isNotBlank()
    }
}
