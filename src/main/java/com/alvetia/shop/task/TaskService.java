/*
 * Builds and sends the two GET requests of the task feature, each with an empty parameter map.
 * Each one wraps the caller's TaskCallback in a response adapter that decides success or failure.
 * A null callback sends no request at all.
 */
package com.alvetia.shop.task;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.task.TaskCenterBean;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;

import java.util.HashMap;

public class TaskService extends BaseNetRequest {

    /**
     * Passed to RequestFactory with each request.
     */
    private Context context;

    public TaskService(Context context) {
        this.context = context;
    }

    /**
     * Sends onStart before every dialogs request, unlike loadTasks, which skips it on refresh.
     */
    public void loadDialogs(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);

        HashMap<String, String> params = new HashMap<>();

        String url = "https://api.tasks.example/task/api/dialogs";

        RequestFactory.sendGetRequest(TAG, context, url, params, TaskDialogsBean.class, new TaskDialogsResponse(this, callback));
    }

    public void loadTasks(boolean isRefresh, TaskCallback callback) {
        if (callback == null) {
            return;
        }

        // A pull-to-refresh already shows its own indicator
        if (!isRefresh) {
            callback.onStart(null);
        }

        HashMap<String, String> params = new HashMap<>();
        String url = "https://api.tasks.example/task/api/tasks";
        RequestFactory.sendGetRequest(TAG, context, url, params, TaskCenterBean.class, new TaskCenterResponse(this, callback));
    }
}
