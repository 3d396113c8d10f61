package com.eltalix.connect;

/**
 * The envelope of every API answer: {"code": 0, "msg": "...", "data": {...}}. Code 0 is success;
 * any other code is an error whose text is in msg, and data may then be absent.
 */
public class HttpResult<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public HttpResult() {
    }

    public HttpResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
