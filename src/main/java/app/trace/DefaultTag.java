package app.trace;

import base.Base;
import marker.Marker;

public final class DefaultTag extends Base implements Marker {
   public static final DefaultTag INSTANCE = new DefaultTag();

   public DefaultTag() {
      super(TraceStrings.decode(""));
   }
}
