/*
 * Starts a dedicated HandlerThread on construction and exposes a Handler bound to its Looper, so
 * work posted to it runs off the calling thread.
 */
package app.trace;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.StringTable;

public final class BackgroundHandler implements HandlerProvider {
   public final Handler handler;

   static {
      ConfigLogTag.initLogTag(false);
   }

   public BackgroundHandler() {
      HandlerThread thread = new HandlerThread(TraceStrings.decode(StringTable.getString(19294)));
      // getLooper returns a looper only after the thread has been started, so start must come
      // first.
      thread.start();
      this.handler = new Handler(thread.getLooper());
   }

   public final Handler getHandler() {
      return this.handler;
   }
}
