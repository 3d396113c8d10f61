package com.eltalix.connect.exceptions;

import com.eltalix.connect.HttpResult;

/**
 * An answer that reached the app but whose code is not success. The server's code and message
 * are kept.
 */
public class ApiException extends RuntimeException {
    /**
     * Code given when no answer body came back at all.
     */
    public static final int CODE_EMPTY_RESULT = -1;

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Throws when the result is missing or its code is not success; returns quietly otherwise.
     */
    public static <T> void dealApiException(HttpResult<T> result) {
        if (result == null) {
            throw new ApiException(CODE_EMPTY_RESULT, "empty result");
        }
        if (!result.isSuccess()) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
    }
}
