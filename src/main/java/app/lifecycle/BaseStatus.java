/*
 * Shared base for status results: the sign of the status code's value decides success or error,
 * and equality compares code and cause by identity.
 */
package app.lifecycle;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;

public abstract class BaseStatus implements Status {

  public StatusCode statusCode;

  public Throwable cause;

  @Override

  public final StatusCode getStatusCode() {

    return this.statusCode;

  }

  @Override

  public final boolean isError() {

    // statusCode must be set first; a value of 0 counts as success, not error.
    return this.statusCode.value < 0;

  }

  @Override

  public final boolean isSuccess() {

    return this.statusCode.value >= 0;

  }

  @Override

  public final boolean equals(Object obj) {

    if (obj == this) {

      return true;

    }

    if (!(obj instanceof BaseStatus)) {

      return false;

    }

    BaseStatus status = (BaseStatus) obj;

    if (this.statusCode != status.statusCode) {

      return false;

    }

    return this.cause == status.cause;

  }

}
