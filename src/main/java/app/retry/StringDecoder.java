/*
 * Turns stored strings into text by combining each character with the entry at the same position
 * in a shared key table, built on first use and reused afterwards.
 */
package app.retry;

public final class StringDecoder implements Decoder {
   public static char[] xorKey;

   // XORs each character with a lazily generated key stream
   public static String decode(final String text) {
      int a = 0;
      final char[] key = xorKey;
      // The table is filled only while xorKey is null, each entry derived from the previous one
      // and its index, so later calls go straight to the character loop.
      if (key == null) {
         xorKey = new char[32767];
         a = 3;
         for (int j = 0; j < 32767; ++j) {
            final char[] array = xorKey;
            a = (a + (a ^ j) + 82) % 63;
            array[j] = (char)a;
         }
      }
      final char[] array2 = new char[text.length()];
      final char[] charArray = text.toCharArray();
      int i = 0;
      while (i < text.length()) {
         array2[i] += (char)(charArray[i] ^ xorKey[i]);
         ++i;
      }
      return new String(array2);
   }
}
