package com.alvetia.shop.mine.coin;

/**
 * 绑定成功的event
 */
public class BindSuccessEvent {
}
