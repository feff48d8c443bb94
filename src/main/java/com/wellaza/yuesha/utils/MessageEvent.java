package com.wellaza.yuesha.utils;

/** EventBus 事件：code 区分事件，data 携带数据 */
public class MessageEvent<T> {
    private final int code;
    private T data;
    private int extra;
    private Object extra2;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public MessageEvent(int code, T data, int extra, Object extra2) {
        this(code, data);
        this.extra = extra;
        this.extra2 = extra2;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getExtra() {
        return extra;
    }

    public Object getExtra2() {
        return extra2;
    }
}
