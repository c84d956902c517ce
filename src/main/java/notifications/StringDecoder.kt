package notifications

object StringDecoder {
  private var table: CharArray? = null

  // Builds the key table on first use, then XORs each character of the input with it.
  fun xorString(s: String): String {
    if (table == null) table = CharArray(32767).apply {
      var k = 3
      for (i in 0 until size) {
        k = (k + (k xor i) + 55) % 63
        this[i] = k.toChar()
      }
    }
    val decoded = CharArray(s.length).apply {
      val chars = s.toCharArray()
      var index = 0
      while (index < s.length) {
        this[index] = this[index] + (chars[index].code xor table!![index].code); index++
      }
    }
    return String(decoded)
  }
}
