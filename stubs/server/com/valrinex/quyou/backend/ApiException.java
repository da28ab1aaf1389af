// Stand-in backend: a failure answered in the envelope (code + message + non-null data).
package com.valrinex.quyou.backend;

public class ApiException extends Exception {
    public final String code;
    public final Object data;

    public ApiException(String code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    /** code "500", data = message (api.md §0.1: data is never null on failure). */
    public static ApiException fail(String message) {
        return new ApiException("500", message, message);
    }
}
