/*
 * Serializable task group: an id, its task items, and a title, icon and color that default to
 * empty strings.
 */
package com.alvetia.shop.data.bean.task;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskCenterBody implements Serializable {

    public long id;

    public ArrayList<TaskCenterItem> tasks;

    public String title = "";

    public String icon = "";

    public String color = "";
}
