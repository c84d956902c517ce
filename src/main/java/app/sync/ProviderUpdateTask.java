/*
 * Writes one computed column value to every content provider the store lists, with each write
 * running on the shared executor. start hands queueUpdates to the executor, and that call asks the
 * subclass for the column name and for the value derived from the payload. It then queues one
 * updateProvider call per provider URI. Each update sets the column on all rows of that provider
 * and, when debug logging is on, logs how many rows changed.
 */
package app.sync;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import com.netflix.mediaclient.Log;

import java.util.List;

public abstract class ProviderUpdateTask extends BaseSyncTask

{

    static String logTag;
    static String logMessage;
    public static char[] stringKey;

    // Decodes a string constant by XOR with a generated key stream.
    public static String decryptString(String encrypted)
    {
        if (stringKey == null)
        {
            stringKey = new char[32767];

            char last = 3;

            for (int i = 0; i < stringKey.length; i++)
            {
                last = (char) ((last + (last ^ i) + 32) % (char) 63);

                stringKey[i] = last;
            }
        }

        char[] encryptedChars = encrypted.toCharArray();

        char[] decrypted = new char[encrypted.length()];

        for (int i = 0; i < encrypted.length(); i++)
        {
            decrypted[i] += encryptedChars[i] ^ stringKey[i];
        }

        return new String(decrypted);
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean again) {
        if (again) {
            initStrings(false);
        }

        logTag = decryptString("");
        logMessage = decryptString("");
    }

  public final Object payload;

  public ProviderUpdateTask(ContentProviderStore config, Object payload) {

    super(config);

    this.payload = payload;

  }

  public abstract String getColumnName();

  public final void queueUpdates() {

    // Computed once on the executor thread and captured by every queued lambda, so the subclass
    // hooks run once per start rather than once per provider.
    String columnName = this.getColumnName();

    String columnValue = this.valueFor(this.payload);

    // Each provider is updated in its own executor task.
    for (Uri providerUri : (List<Uri>) this.config.listProviderUris()) {

      this.executor.execute(() -> this.updateProvider(providerUri, columnName, columnValue));

    }

  }

  public final void start() {

    this.executor.execute(this::queueUpdates);

  }

  public abstract String valueFor(Object payload);

  public final void updateProvider(Uri providerUri, String columnName, String columnValue) {

    // Stays -1 when the client cannot be acquired or the update throws; otherwise it holds the
    // provider's row count.
    int updateCount = -1;

    // Failures to reach the provider are ignored; updateCount stays -1.
    try (ContentProviderClient client =

        this.context.getContext().getContentResolver().acquireUnstableContentProviderClient(providerUri)) {

      ContentValues values = new ContentValues();

      values.put(columnName, columnValue);

      // A null selection and null arguments apply the value to every row. A null client makes
      // try-with-resources skip close, and the NullPointerException thrown here is then swallowed
      // below.
      updateCount = client.update(providerUri, values, null, null);

    }

    catch (Exception ignored) {}

    if (Log.debugEnabled) {

      Object[] varargs = {

        Thread.currentThread().getName(),

        this.getColumnName(),

        this.context.getContext().getPackageName(),

        providerUri,

        columnValue,

        updateCount

      };

      Log.c(logTag, logMessage, varargs);

    }

  }

}
