/*
 * Encrypts and decrypts text with an AES/GCM key held in the Android keystore under the alias
 * authToken_key, plus a legacy path that decrypts with a key derived from a password. encrypt and
 * the non-legacy decrypt first call prepareEncryption, which creates the key and a stored IV in
 * shared preferences if either is missing. New output is Base64 of a random 12-byte IV followed by
 * the GCM result; decrypt tries that layout first and otherwise decrypts the whole buffer with the
 * stored IV.
 */
package applock.ui

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.core.content.edit
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AuthTokenEncryption {


    private val SALT = byteArrayOf(0x00, 0x00, 0x00)

    /**
     * Size of the IV prefix that encrypt writes and decrypt splits off again.
     */
    private const val GCM_IV_LENGTH = 12

    private fun decodeBase64(inputBytes: ByteArray): ByteArray {
        return Base64.decode(inputBytes, Base64.DEFAULT)
    }

    fun hasAuthTokenKey(): Boolean = getKeyStore().containsAlias("authToken_key")

    @Throws(
        LockException::class,
        UnlockException::class
    )
    /**
     * legacy selects the password path. An IllegalStateException becomes UnlockException; any
     * other exception, including the MissingKeyException thrown for a null legacy password,
     * becomes LockException.
     */
    fun decrypt(
        context: Context,
        password: String?,
        encryptedText: String,
        legacy: Boolean
    ): String {
        try {
            if (legacy) {
                if (password == null) {
                    throw MissingKeyException(" passed key is null ")
                } else {
                    return decryptWithPassword(password, encryptedText)
                }
            } else {
                // Creates the key and stored IV if absent, so both can be read below.
                prepareEncryption(context.applicationContext)
                val data = decodeBase64(
                    encryptedText.toByteArray(
                        Charset.forName("UTF-8")
                    )
                )
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Only buffers longer than the IV can carry a prefixed IV; for example, 40 decoded
                // bytes are split into a 12-byte IV and 28 bytes of ciphertext and tag.
                if (data.size > GCM_IV_LENGTH) {
                    try {
                        cipher.init(
                            Cipher.DECRYPT_MODE, getAuthTokenKey(),
                            GCMParameterSpec(128, data, 0, GCM_IV_LENGTH)
                        )
                        return String(
                            cipher.doFinal(data, GCM_IV_LENGTH, data.size - GCM_IV_LENGTH),
                            Charsets.UTF_8
                        )
                    } catch (e: AEADBadTagException) {
                        // Values written with the shared stored IV are read below.
                    }
                }
                // Read after prepareEncryption, which writes this entry when it is missing.
                val publicIv =
                    context.applicationContext.getSharedPreferences(
                        "encryption_preference",
                        Context.MODE_PRIVATE
                    )
                        .getString("PUBLIC_IV", null)
                cipher.init(
                    Cipher.DECRYPT_MODE, getAuthTokenKey(),
                        GCMParameterSpec(
                            128, Base64.decode(
                                publicIv,
                                Base64.DEFAULT
                            )
                        )
                )
                // Here the whole decoded buffer is ciphertext plus tag with no IV prefix; a tag
                // failure now propagates and ends as LockException.
                return String(
                    cipher.doFinal(data), Charsets.UTF_8
                )

            }
        } catch (e: IllegalStateException) {
            throw UnlockException(" user has changed device lock , need to logout the user", e)
        } catch (e: Exception) {
            throw LockException(" not an encrypted text, or key not same as encryption", e)
        }

    }

    /**
     * Decodes the Base64 text and decrypts it in one doFinal with the password-derived key.
     */
    private fun decryptWithPassword(key: String, encryptedText: String): String {
        val cipher = Cipher.getInstance("AES")
        val derivedKey = deriveKey(key)
        cipher.init(
            Cipher.DECRYPT_MODE, derivedKey
        )
        return String(
            cipher.doFinal(
                decodeBase64(
                    encryptedText.toByteArray(
                        Charset.forName("UTF-8")
                    )
                )
            ), Charsets.UTF_8
        )
    }

    /**
     * Each call draws a fresh random IV, so the same text encrypts to different output; exceptions
     * other than MissingKeyException are rethrown as UnlockException.
     */
    @Throws(MissingKeyException::class, UnlockException::class)
    fun encrypt(context: Context, password: String?, text: String): String {
        try {
            if (false) {
                throw MissingKeyException("")
            } else {
                prepareEncryption(context.applicationContext)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val iv = ByteArray(GCM_IV_LENGTH)
                SecureRandom().nextBytes(iv)
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    getAuthTokenKey(),
                    GCMParameterSpec(128, iv)
                )
                // IV bytes followed by ciphertext and tag, matching the layout decrypt reads
                // first.
                return Base64.encodeToString(
                    iv + cipher.doFinal(
                        text.toByteArray(
                            Charset.forName("UTF-8")
                        )
                    ),
                    Base64.DEFAULT
                )
            }

        } catch (e: MissingKeyException) {
            throw MissingKeyException(e.message)
        } catch (e: Exception) {
            throw UnlockException(" user has changed device lock , need to logout the user", e)
        }

    }

    /**
     * Generates the key only when the alias is missing; turning off required randomized encryption
     * lets encrypt and decrypt supply their own IVs.
     */
    private fun createAuthTokenKey() {
        if (!hasAuthTokenKey()) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            ).apply {
                init(
                    KeyGenParameterSpec.Builder(
                        "authToken_key",
                        KeyProperties.PURPOSE_ENCRYPT or
                                KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
            }.generateKey()
        }
    }

    // Stores an IV once; later calls reuse the stored value.
    private fun ensurePublicIv(context: Context) {
        val encryptPrefs = context.applicationContext.getSharedPreferences(
            "encryption_preference",
            Context.MODE_PRIVATE
        )
        if (encryptPrefs.getString("PUBLIC_IV", null) == null) {
            // Twelve bytes, matching the IV length GCM is given when decrypt decodes this value.
            val publicIv = Base64.encodeToString(SecureRandom().generateSeed(12), Base64.DEFAULT)
            encryptPrefs.edit { putString("PUBLIC_IV", publicIv) }
        }
    }

    /**
     * The cast throws if no key exists, which prepareEncryption prevents for its callers.
     */
    private fun getAuthTokenKey(): SecretKey {
        return getKeyStore().getKey("authToken_key", null) as SecretKey
    }

    private fun getKeyStore(): KeyStore {

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore
    }

    /**
     * Derives 256 bits from the password with 1000 iterations and SALT through the BC provider,
     * then wraps them under the same algorithm name.
     */
    private fun deriveKey(key: String): SecretKey {
        val material =
            SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY", "BC")
                .generateSecret(PBEKeySpec(key.toCharArray(), SALT, 1000, 256))
        return SecretKeySpec(material.encoded, "PBCQohuQJA076Ddo992UnhNDE-GGL-SY")

    }

    /**
     * Both steps do nothing when their item already exists, so repeated calls are cheap.
     */
    private fun prepareEncryption(context: Context) {
        createAuthTokenKey()
        ensurePublicIv(context.applicationContext)
    }

}
