/*
 * Status built from a code alone: it never asks for a message to be shown and has no message text.
 */
package app.lifecycle;

import com.netflix.mediaclient.StatusCode;

public final class CodeOnlyStatus extends BaseStatus {

  static String toStringPrefix;

  static {
    initStrings(false);
  }

  public static void initStrings(boolean again) {

    if (again) initStrings(false);

    toStringPrefix = MessageStatus.decrypt("");

  }

  public CodeOnlyStatus(StatusCode code) {

    super();

    this.statusCode = code;

  }

  @Override

  public final boolean shouldShowMessage() {

    return false;

  }

  @Override

  public final String getMessage() {

    return null;

  }

  @Override

  public final String toString() {

    // The text is a fixed prefix followed by the status code's own string form.
    return new StringBuilder(toStringPrefix).append(this.statusCode).toString();

  }

}
