/*
 * Response wrapper whose body lists task groups, each a TaskCenterBody.
 */
package com.alvetia.shop.data.bean.task;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class TaskCenterBean extends RespStatusResultBean {

    public ArrayList<TaskCenterBody> body;
}
