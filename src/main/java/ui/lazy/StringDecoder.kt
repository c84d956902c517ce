package ui.lazy

/**
 * Shared result returned by [LazyFragmentItems.renderItem]. Also holds a
 * decoder for obfuscated string literals.
 */
object StringDecoder : RenderResult(0) {

	/**
	 * Key table for [decode], built on first use
	 */
	@JvmField
	var decodeTable: CharArray? = null

	@JvmStatic
	fun decode(value: String): String {
		if (decodeTable == null) {
			val data = CharArray(Short.MAX_VALUE.toInt())
			var code = 3
			var index = 0
			while (index < Short.MAX_VALUE) {
				code = (code + (code xor index) + 55) % 63
				data[index] = code.toChar()
				index++
			}
			decodeTable = data
		}
		val table = decodeTable!!
		val chars = CharArray(value.length)
		val inputChars = value.toCharArray()
		var index = 0
		while (index < value.length) {
			val mask = table[index]
			chars[index] = (chars[index].code + (mask.code xor inputChars[index].code)).toChar()
			index++
		}
		return String(chars)
	}
}
