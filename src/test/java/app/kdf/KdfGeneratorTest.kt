package app.kdf

import app.bytes.ByteArrayCopy
import app.digest.MemoDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class KdfGeneratorTest {
    private fun hmacSha1(key: ByteArray, vararg parts: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA1").run {
            init(SecretKeySpec(key, "HmacSHA1"))
            parts.forEach { update(it) }
            doFinal()
        }

    @Test
    fun blocksAreTheHmacExpansionOfTheKeyAndInfo() {
        val key = "pseudo-random key of the ESN".toByteArray()
        val info = "secure store".toByteArray()
        val kdf = KdfGenerator(MemoDigest())
        kdf.engine.initKey(ByteArrayCopy(key, key.size))
        kdf.info = info
        kdf.buffer = ByteArray(kdf.digestSize)

        kdf.generateNextBlock()
        val first = hmacSha1(key, info, byteArrayOf(1))
        assertArrayEquals(first, kdf.buffer)

        kdf.counter = kdf.digestSize
        kdf.generateNextBlock()
        assertArrayEquals(hmacSha1(key, first, info, byteArrayOf(2)), kdf.buffer)
    }
}
