/*
 * Provides one shared Base instance built from a value produced by KeyStrings.decodeValue.
 */
package app.text3;

import app.base.Base;

public final class DefaultKey extends Base {
   public static final DefaultKey INSTANCE = new DefaultKey();

   public DefaultKey() {
      super(KeyStrings.decodeValue(""));
   }
}
