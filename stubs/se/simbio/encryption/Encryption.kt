// Stand-in for the Encryption library (se.simbio.encryption), which no registry serves: AES in CBC
// mode with PKCS5 padding (javax.crypto), its key derived from the key and salt by
// PBKDF2WithHmacSHA1; texts are UTF-8 and ciphertexts Base64.
package se.simbio.encryption

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * The library also offers encrypt(), which throws, and decryptOrNull(); this stub has neither.
 */
class Encryption private constructor(private val key: SecretKeySpec, private val iv: ByteArray) {

    /** The ciphertext of [data], or null when it can't be encrypted. */
    fun encryptOrNull(data: String): String? = runCatching {
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.toByteArray(Charsets.UTF_8)))
    }.getOrNull()

    /** The text of a ciphertext made by encryptOrNull with the same key, salt and iv; throws on any other. */
    fun decrypt(data: String): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data)), Charsets.UTF_8)

    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(iv)) }

    companion object {
        fun getDefault(key: String, salt: String, iv: ByteArray): Encryption {
            val spec = PBEKeySpec(key.toCharArray(), salt.toByteArray(Charsets.UTF_8), 1000, 128)
            val secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            return Encryption(SecretKeySpec(secret, "AES"), iv)
        }
    }
}
