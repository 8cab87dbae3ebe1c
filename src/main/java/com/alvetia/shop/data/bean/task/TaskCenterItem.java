package com.alvetia.shop.data.bean.task;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskCenterItem implements Serializable {

    public long id;

    public int groupId;

    /**
     * Text fields start empty. button_title and template hold status codes as strings, so compare
     * them as text, for example "0" rather than 0.
     */
    public String title = "";

    public String desc = "";

    /**
     * 0 去完成 1 待领取 2已领取 3 任务完成
     */
    public String button_title = "";

    /**
     * 任务奖励类型为0（单独金额），1（金币），兑换金额比=1：goldTobReward
     */
    public int reward_type;

    /**
     * 奖励为金额时，为真实金额（单位：元）
     * 奖励为金币时，为真实金币数
     */
    public int reward_amount;

    /**
     * 默认任务可完成次数，子任务为1(单独金额为一次，单个子任务为一次，多个子任务为多次)
     */
    public int times;

    /**
     * 按钮态模版，（N日续签：如果当天没签到，依然是可领取，0可领取 1待领取 2已领取 3已完成）
     * 0: 今日去完成 1: 金币补领 2: 已领取
     */
    public String template = "";

    /**
     * 任务落地页
     */
    public String button_action = "";
    /**
     * 子任务-本人唯一标识
     */
    public ArrayList<TaskCenterItemOrder> orders;

}
