/*
 * Base for background tasks that work through a content provider store. Its constructor unpacks
 * the store's platform context and thread pool so that subclasses can use them directly. It also
 * holds its own string decoder with a key stream that is built lazily and cached.
 */
package app.sync;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseSyncTask {

  public static char[] keyChars;

  // Decodes a string constant by XOR with a generated key stream.
  public static String decrypt(String encrypted) {

    // Built on the first call only; later calls reuse keyChars.
    if (keyChars == null) {

      keyChars = new char[32767];

      char last = 3;

      for (int i = 0; i < keyChars.length; i++) {

        last = (char) ((last + (last ^ i) + 100) % (char) 63);

        keyChars[i] = last;

      }

    }

    char[] encryptedChars = encrypted.toCharArray();

    char[] decrypted = new char[encrypted.length()];

    for (int i = 0; i < encrypted.length(); i++) {

      decrypted[i] += encryptedChars[i] ^ keyChars[i];

    }

    return new String(decrypted);

  }

  public final PlatformClientContext context;

  public final ContentProviderStore config;

  public final ThreadPoolExecutor executor;

  public BaseSyncTask(ContentProviderStore config) {
    super();

      this.context = config.getPlatformContext();

      this.executor = config.getExecutor();

      this.config = config;

    }

}
