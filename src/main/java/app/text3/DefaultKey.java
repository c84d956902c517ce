package app.text3;

import logging.Base;

public final class DefaultKey extends Base {
   public static final DefaultKey INSTANCE = new DefaultKey();

   public DefaultKey() {
      super(KeyStrings.decodeValue(""));
   }
}
