package com.elviren.app.locator.model.apimodel;

/**
 * Envelope of every server reply: a result code (10000 is success), a message and the data.
 */
public class ApiModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiModel{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
