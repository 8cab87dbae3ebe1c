/*
 * EventBus payload carrying an int type. WithdrawMoneyActivity posts it with 1 after each
 * account-detail result.
 */
package com.alvetia.shop.mine.coin;

public class RefreshEvent {
    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
