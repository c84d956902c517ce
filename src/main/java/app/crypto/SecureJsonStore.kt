/*
 * Keeps a string map in a JSONObject of Base64 values and persists the whole object, encrypted
 * with GcmCipher, through PrefUtils under prefsKey. setup must run first, since cipher and
 * jsonData are lateinit; it decrypts and parses the stored text or falls back to an empty object.
 * put calls save only when a value changes, and save rewrites the full encrypted JSON. Every
 * method that touches jsonData locks this instance.
 */
package app.crypto

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.Base64Utils
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.StringUtils
import drm.esn.EsnSource
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.json.JSONException
import org.json.JSONObject

class SecureJsonStore @Throws(JSONException::class) constructor(context: Context, settings: EsnSource) : CryptoComponent(context, settings) {
    /**
     * Created by setup from settings; it decrypts the stored text there and encrypts the map in
     * save.
     */
    lateinit var cipher: GcmCipher
    lateinit var jsonData: JSONObject

    /**
     * Returns null for a null or absent key, and for a stored value whose Base64 decoding or
     * charset conversion throws, since both steps sit inside the try.
     */
    @Synchronized
    operator fun get(key: String?): String? {
        if (key == null) {
            return null
        }
        val encoded = jsonData.opt(key) as String? ?: return null
        return try {
            val decoded = Base64Utils.decode(encoded)
            String(decoded, charset(decodeCharset))
        } catch (th: Throwable) {
            null
        }
    }

    @Throws(JSONException::class)
    override fun setup() {
        cipher = GcmCipher(settings)
        var decrypted: String? = null
        val ctx = context
        synchronized(this) {
            val encoded = PrefUtils.getString(ctx, prefsKey, null)
            Log.debug(logTag, rawPrefix + encoded)
            if (StringUtils.isEmpty(encoded)) {
                decrypted = null
            } else {
                try {
                    // The stored text is Base64 of the cipher output, so it is decoded before
                    // decrypting, and the plaintext is read with charsetName.
                    val decoded = Base64Utils.decode(encoded)
                    val bytes = cipher.decrypt(decoded)
                    decrypted = String(bytes, charset(charsetName))
                    // guard loop; not entered while loopGuard keeps its initial value
                    if (loopGuard <= 2492) {
                        while (true) {
                            val guard = loopGuard
                            if (guard + 39 != 2) {
                                continue
                            }
                            loopGuard = guard % 105
                        }
                    }
                } catch (th: Throwable) {
                    // A Base64 or decryption failure deletes the stored entry, so the next setup
                    // starts empty instead of failing the same way again.
                    Log.error(logTag, readFailedMessage, th)
                    PrefUtils.remove(ctx, prefsKey)
                    decrypted = null
                }
                Log.debug(logTag, decryptedPrefix)
            }
        }
        // Parsing runs outside the lock and is not caught: malformed plaintext makes setup throw
        // JSONException and leaves the stored entry in place.
        jsonData = if (!StringUtils.isEmpty(decrypted)) {
            Log.debug(logTag, loadedPrefix)
            JSONObject(decrypted)
        } else {
            Log.debug(logTag, emptyMessage)
            JSONObject()
        }
    }

    /**
     * A null key or value is ignored. The value becomes bytes through toByteArray (UTF-8), so get
     * returns it unchanged when decodeCharset names the same charset.
     */
    @Synchronized
    fun put(key: String?, value: String?) {
        if (key == null || value == null) {
            return
        }
        try {
            val encoded = Base64Utils.encode(value.toByteArray())
            // Because the encoded forms are compared, putting the same value twice logs
            // duplicateMessage and skips the re-encryption and write.
            if (StringUtils.safeEquals(encoded, jsonData.opt(key) as String?)) {
                Log.debugFormat(logTag, duplicateMessage, key)
                return
            }
            // jsonData changes before save runs; if save throws, the catch below swallows it and
            // the new value exists in memory only.
            jsonData.put(key, encoded)
            save()
        } catch (th: Throwable) {
            // failures are ignored
        }
    }

    /**
     * Encrypts and writes the entire map on each call, and crypto exceptions reach the caller. put
     * calls it while already holding this lock, which works because JVM monitors are reentrant.
     */
    @Synchronized
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun save() {
        val json = jsonData.toString()
        val plain = json.toByteArray()
        Log.debug(logTag, jsonPrefix)
        val cipherText = Base64Utils.encode(cipher.encrypt(plain))
        Log.debug(logTag, encryptedPrefix + cipherText)
        PrefUtils.putString(context, prefsKey, cipherText)
    }

    companion object {
        @JvmField
        var loopGuard: Int = 0
        lateinit var charsetName: String
        lateinit var decodeCharset: String
        lateinit var duplicateMessage: String
        lateinit var encryptedPrefix: String
        lateinit var emptyMessage: String
        lateinit var errorMessage: String
        lateinit var decryptedPrefix: String
        lateinit var jsonPrefix: String
        lateinit var loadedPrefix: String
        lateinit var logTag: String
        lateinit var readFailedMessage: String
        lateinit var rawPrefix: String
        lateinit var prefsKey: String

        /**
         * Runs once when the companion is first used, setting GcmCipher's static fields before
         * initStrings calls GcmCipher.decodeXor.
         */
        init {
            GcmCipher.stateA = 1408
            GcmCipher.stateB = 7748
            loopGuard = 2493
            initStrings(false)
        }

        /**
         * With reinit true it first runs the false path, then assigns every field again.
         */
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            duplicateMessage = GcmCipher.decodeXor("")
            emptyMessage = GcmCipher.decodeXor("")
            decryptedPrefix = GcmCipher.decodeXor("")
            decodeCharset = GcmCipher.decodeXor("")
            encryptedPrefix = GcmCipher.decodeXor("")
            loadedPrefix = GcmCipher.decodeXor("")
            logTag = GcmCipher.decodeXor("")
            charsetName = GcmCipher.decodeXor("")
            errorMessage = GcmCipher.decodeXor("")
            jsonPrefix = GcmCipher.decodeXor("")
            rawPrefix = GcmCipher.decodeXor("")
            prefsKey = GcmCipher.decodeXor("")
            readFailedMessage = GcmCipher.decodeXor("")
        }
    }
}
