/*
 * Turns a group invitation, made of a group id and an expiry in epoch milliseconds, into a
 * shareable link and back. Both directions use the one shared Encryption instance, so links only
 * decode with the same key and salt.
 */
package com.alnovex.ospace.app.feature_group.domain.models

import com.google.gson.Gson
import se.simbio.encryption.Encryption
import java.net.URLEncoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

data class GroupInvitation(var expireDate: Long, val groupId: String) {

    /**
     * Serializes this object to JSON with Gson, encrypts it, URL-encodes it as UTF-8, and appends
     * the result as the invitation query value.
     */
    fun generateInvitationUrl(): String {
        return "https://invite.example?invitation=${URLEncoder.encode(
            encryption.encryptOrNull(Gson().toJson(this)),
            "UTF-8"
        )}"
    }

    /**
     * Reads expireDate as UTC epoch milliseconds and returns true once that instant is earlier
     * than the current time.
     */
    fun isExpired() =
        Instant.ofEpochMilli(expireDate).atZone(ZoneOffset.UTC).isBefore(ZonedDateTime.now())

    companion object {
        private const val key = "YOUR_ENCRYPTION_KEY"
        private const val salt = "YOUR_ENCRYPTION_SALT"

        // Fixed all-zero 16-byte IV
        private val encryption: Encryption = Encryption.getDefault(key, salt, ByteArray(16))

        // Decrypts the given string directly, so it must be the encrypted payload after URL
        // decoding, not the whole link.
        fun fromUrl(url: String): GroupInvitation {
            return Gson().fromJson(encryption.decrypt(url), GroupInvitation::class.java)
        }
    }

}
