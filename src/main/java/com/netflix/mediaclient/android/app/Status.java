package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/** The outcome of a platform call: a status code, with an optional message for the player. */
public interface Status {
    StatusCode getStatusCode();

    boolean isSuccess();

    boolean isError();

    /** Whether the message, when there is one, is meant to be shown to the player. */
    boolean shouldShowMessage();

    String getMessage();
}
