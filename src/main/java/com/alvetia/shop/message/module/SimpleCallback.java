package com.alvetia.shop.message.module;

/**
 * 一次异步操作的结果回调
 */
public interface SimpleCallback<T> {
    /**
     * @param success 是否成功
     * @param result  结果
     * @param code    结果码
     */
    void onResult(boolean success, T result, int code);
}
