// Stand-in for Google's User Messaging Platform (consent): see UserMessagingPlatform.
package com.google.android.ump;

public final class FormError {

    /** Why a form could not be loaded or shown. */
    public static final class ErrorCode {
        public static final int NO_FORM = 1;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
