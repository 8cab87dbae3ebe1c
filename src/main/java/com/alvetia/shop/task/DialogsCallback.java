/*
 * Turns the outcome of the dialogs request into a SimpleCallback result. Each successful bean is
 * also cached as JSON under "cache_task_dialogs", the key TaskDialogHelper reads on its next
 * cached load.
 */
package com.alvetia.shop.task;

import android.content.Context;

import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;
import com.alvetia.shop.message.module.SimpleCallback;

final class DialogsCallback implements BaseNetRequest.TaskCallback {

    private final SimpleCallback callback;
    private final Context context;

    DialogsCallback(SimpleCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFail(Object obj) {
        if (callback != null) {
            // A failure that carried a bean reports it as a result; one without reports false.
            callback.onResult(obj instanceof TaskDialogsBean, obj instanceof TaskDialogsBean ? (TaskDialogsBean) obj : null, 0);
        }
    }

    /**
     * Left empty, so the onStart that TaskService.loadDialogs sends before each request has no
     * effect here.
     */
    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        TaskDialogsBean dialogsBean = (TaskDialogsBean) obj;
        if (callback != null) {
            callback.onResult(true, dialogsBean, 0);
        }
        // Only successes reach this write, so a failed or empty response never replaces the cached
        // dialogs. The caller receives the fresh bean before it is written, and the current time
        // is stored along with the JSON.
        CacheManager.getInstance(context).put("cache_task_dialogs", dialogsBean.beanToGson(), System.currentTimeMillis());
    }
}
