// Stand-in for the Fast Android Networking library (not served by any registry): a failed request,
// a non-2xx answer (its code and body) or an I/O failure (code 0, no body).
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    /** The HTTP status code, 0 when no answer came. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The answer's body, null when no answer came. */
    public String getErrorBody() {
        return errorBody;
    }
}
