/*
 * Loads the task dialogs for a user who has an id. It can serve the cached copy first and then
 * requests fresh data in every case. The callback can therefore be called twice, once from the
 * cache and once from the network.
 */
package com.alvetia.shop.task;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.user.UserHelper;

public class TaskDialogHelper {

    public static void loadDialogs(Context context, boolean loadCache, SimpleCallback<TaskDialogsBean> simpleCallback) {
        // Without a user id nothing is loaded and the callback is never called.
        if (!UserHelper.hasUserId(context)) {
            return;
        }
        // Deliver cached dialogs first, then fetch fresh ones
        if (loadCache) {
            String json = CacheManager.getInstance(context).getString("cache_task_dialogs");
            if (!TextUtils.isEmpty(json)) {
                TaskDialogsBean dialogsBean = BaseBean.gsonToBean(json, TaskDialogsBean.class);
                // A cached bean with no dialogs is skipped, so the cache reports only a non-empty
                // list.
                if (dialogsBean != null && dialogsBean.body != null && dialogsBean.body.size() > 0) {
                    if (simpleCallback != null) {
                        simpleCallback.onResult(true, dialogsBean, 0);
                    }
                }
            }
        }
        TaskService taskService = new TaskService(context);
        taskService.loadDialogs(new DialogsCallback(simpleCallback, context));
    }
}
