/*
 * Supplies one shared Base instance, also usable as a tracing Marker, whose value comes from
 * TraceStrings.decode.
 */
package app.trace;

import app.base.Base;
import tracing.Marker;

public final class DefaultTag extends Base implements Marker {
   public static final DefaultTag INSTANCE = new DefaultTag();

   public DefaultTag() {
      super(TraceStrings.decode(""));
   }
}
