// Stand-in for Google's User Messaging Platform (UMP) consent SDK: no server, consent is not required.
package com.google.android.ump;

/**
 * An error of a consent request or form. None occurs here.
 */
public class FormError {

    private final int mErrorCode;
    private final String mMessage;

    public FormError(int errorCode, String message) {
        this.mErrorCode = errorCode;
        this.mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
