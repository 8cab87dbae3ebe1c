/*
 * Builds the GET query for one page of a subject and hands the reply to a SubjectResponseHandler.
 * The handler routes it to the caller's DataCallback according to the refresh flag and the page
 * number.
 */
package com.alvetia.shop.subject;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.subject.SubjectBean;

import java.util.HashMap;

public class SubjectRequest extends BaseNetRequest {

    private Context context;

    public SubjectRequest(Context context) {
        this.context = context;
    }

    /**
     * 取专题数据
     *
     * @param isPullRefresh     是否是下拉刷新动作
     * @param page              需要加载的页码
     * @param subjectId         主分类id
     * @param subSubjectId      子分类id
     * @param dataCallback      返回的回调函数
     */
    public void loadSubject(boolean isPullRefresh, int page, String subjectId, String subSubjectId, DataCallback dataCallback) {
        // A null callback sends no request at all.
        if (dataCallback == null) {
            return;
        }

        // Only a first-page, non-pull load calls onStart, so pull refreshes and later pages do not
        // trigger it.
        if (!isPullRefresh && page == 1) {
            dataCallback.onStart(null);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("subid", subjectId);
        // The sub-category filter is added only when set. For example, the activity passes "",
        // which sends just page and subid.
        if (!TextUtils.isEmpty(subSubjectId)) {
            params.put("subsubid", subSubjectId);
        }
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/api/subject", params, SubjectBean.class, new SubjectResponseHandler(this, isPullRefresh, dataCallback, page));
    }
}
