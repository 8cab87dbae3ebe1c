/*
 * Holds the integer codes for red packet type, red packet status and the result of opening a red
 * packet, as constants grouped in nested interfaces.
 */
package com.alvetia.shop.message.chat.redpacket;

public interface RPProperty {

  interface RPType {
    //红包类型 0：订单 1：新人红包 2：摇钱树
    int ORDER = 0;
    int NEW_USER = 1;
    int MONEY_TREE = 2;
  }

  interface RPStatus {
    //红包状态
    int STATUS_CREATE = 0;
    int STATUS_ACTIVE = 1;
    int STATUS_HAS_SEND = 2;
    int STATUS_INVALID = 3;
  }

  interface RPOpenStatus {
    //拆红包结果 ( 1=拆成功、2=已经拆过、3=已过期、4=已领完)
    int STATUS_SUCCESS = 1;
    int STATUS_HAS_OPEN = 2;
    int STATUS_INVALID = 3;
    int STATUS_FINISH = 4;
    int STATUS_NO_LIMIT = 10;//不满足开红包条件
  }


}
