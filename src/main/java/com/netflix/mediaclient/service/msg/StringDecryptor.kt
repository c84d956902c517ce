package com.netflix.mediaclient.service.msg

/**
 * Turns a string into a new string of the same length by XOR-ing each character with the character
 * at the same index of a key table that is built once.
 */
object StringDecryptor
{
	// Built lazily on first use; not synchronized.
	@JvmField
	var xorKeyTable: CharArray? = null

	@JvmStatic
	fun decrypt(s: String): String
	{
		if (xorKeyTable == null)
		{
			xorKeyTable = CharArray(MAX_XOR_KEY_LEN)
			var accum: Int = 3
			for (i in xorKeyTable!!.indices)
			{
				// Every term is non-negative, so after the modulo each table entry stays between 0
				// and 62.
				accum = (accum + (accum xor i) + 65) % 63
				xorKeyTable!![i] = accum.toChar()
			}
		}

		val resultChars = CharArray(s.length)
		val sChars: CharArray = s.toCharArray()
		// Character i is combined only with table entry i, so the output is exactly as long as the
		// input.
		for (i in s.indices)
		{
			val c: Int = sChars[i].code xor xorKeyTable!![i].code
			resultChars[i] = c.toChar()
		}

		return String(resultChars)
	}

	private const val MAX_XOR_KEY_LEN: Int = 0x7FFF
}
