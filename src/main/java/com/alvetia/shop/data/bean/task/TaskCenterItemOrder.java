/*
 * Serializable sub-task record linking a user and task to an order key, with the reward type and
 * amount for that order.
 */
package com.alvetia.shop.data.bean.task;

import java.io.Serializable;

public class TaskCenterItemOrder implements Serializable {

    public String uid = "";
    /**
     * 任务编号
     */
    public long task_id;

    /**
     * 淘宝PID
     */
    public String outer_key;

    /**
     * The record's own id, distinct from task_id, which names the task it belongs to.
     */
    public long id;

    /**
     * 订单号
     */
    public String unique_key;

    /**
     * 任务奖励类型为0（单独金额），1（金币），兑换金额比=1：goldTobReward
     */
    public int reward_type;

    /**
     * 奖励为金额时，为真实金额
     * 奖励为金币时，为真实金币数
     */
    public int reward_amount;
}
