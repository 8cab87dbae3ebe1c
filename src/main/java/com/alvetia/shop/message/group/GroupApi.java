/*
 * Wraps the group and nearby-place endpoints. Each public method builds a string parameter map,
 * sends it through RequestFactory and hands the parsed bean to a per-endpoint callback that
 * reports back to the caller's listener. Every method returns at once, sending nothing, when the
 * listener is null. One-shot calls tell the listener onStart before sending, while the two paged
 * loads do so only for a first page that is not a pull refresh. getGroupVideo reads the
 * joined-group id kept in UserAccountStore instead of taking it as a parameter.
 */
package com.alvetia.shop.message.group;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.message.group.CreateGroupBean;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.data.bean.message.group.GroupVideoBean;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBean;
import com.alvetia.shop.data.bean.message.group.PoiAroundBean;

import java.util.HashMap;

public class GroupApi extends BaseNetRequest {

    /**
     * Context used for every request and for reading the stored account and preferences.
     */
    private Context context;

    public GroupApi(Context context) {
        this.context = context;
    }

    /**
     * 拉取小组附加信息
     */
    public void getGroupExtro(String groupId, TaskCallback listener) {
        // A null listener means no request is sent at all, not a request whose result is dropped.
        if (listener == null) return;
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("groupid", groupId);
        // The response is parsed as GroupExtroBean, and GroupExtroCallback reports the body or the
        // failure to the listener.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ft/api/groupextro", params, GroupExtroBean.class, new GroupExtroCallback(this, listener));
    }

    /**
     * 踢出小组成员
     */
    public void kickOutMembers(String yxids, String groupId, TaskCallback listener) {
        if (listener == null) return;
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        // The yxids value is sent as a single string; no splitting or joining happens here.
        params.put("target_yxids", yxids);
        params.put("group_id", groupId);
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/group/manage/kickout", params, RespStatusResultBean.class, new KickOutCallback(this, listener));
    }

    /**
     * 创建小组
     */
    public void createGroup(String poiId, String poiName, String poiAddress, String poiIcon, double poiLng, double poiLat, TaskCallback listener) {
        if (listener == null) return;
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        // desc and intro are always sent, with empty values.
        params.put("desc", "");
        params.put("intro", "");
        params.put("poi_id", poiId);
        params.put("poi_name", poiName);
        params.put("poi_address", poiAddress);
        params.put("poi_icon", poiIcon);
        // String.valueOf uses Java's double formatting, so 121.4737 becomes "121.4737" but a value
        // below 0.001 such as 0.0005 becomes "5.0E-4".
        params.put("poi_lng", String.valueOf(poiLng));
        params.put("poi_lat", String.valueOf(poiLat));
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/group/create", params, CreateGroupBean.class, new CreateGroupCallback(this, listener));
    }

    /**
     * 拉取周边地点列表
     */
    public void loadPoiAround(boolean isRefresh, int page, int isCreated, DataCallback listener) {
        if (listener == null) return;
        // Only a non-refresh first page calls onStart: isRefresh=false with page=1 calls it, while
        // isRefresh=true with page=1, or any page=2, skips it.
        if (!isRefresh && page == 1) listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("is_created", String.valueOf(isCreated));
        // isRefresh and page travel with the callback so it can choose between first-page,
        // load-more and pull-refresh results.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/poi/around", params, PoiAroundBean.class, new PoiAroundCallback(this, isRefresh, listener, page));
    }

    /**
     * 拉取小组列表
     */
    public void loadNearbyGroups(boolean isRefresh, int page, DataCallback listener) {
        if (listener == null) return;
        if (!isRefresh && page == 1) listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Same paging rules as loadPoiAround; NearbyGroupCallback picks the listener method from
        // isRefresh and page.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/group/nearby", params, NearbyGroupBean.class, new NearbyGroupCallback(this, isRefresh, listener, page));
    }

    /**
     * 加入小组
     */
    public void joinGroup(String groupId, TaskCallback listener) {
        if (listener == null) return;
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        // The join response is parsed as the same CreateGroupBean as createGroup, so
        // JoinGroupCallback unwraps body.group the same way.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/group/join", params, CreateGroupBean.class, new JoinGroupCallback(this, listener));
    }

    /**
     * 离开小组
     */
    public void leaveGroup(String groupId, TaskCallback listener) {
        if (listener == null) return;
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        // Only the status bean is parsed, and LeaveGroupCallback passes the whole bean to
        // onSuccess.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/group/leave", params, RespStatusResultBean.class, new LeaveGroupCallback(this, listener));
    }

    /**
     * 拉取小组视频信息
     */
    public void getGroupVideo(String itemId, TaskCallback listener) {
        if (listener == null) return;
        // The group id comes from UserAccountStore, which the create and join listeners update
        // with setJoinGroup on success.
        String groupId = UserAccountStore.getInstance(context).getJoinGroupId();
        listener.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("itemid", itemId);
        // serverkey is the last product server key kept in AppPreferences.
        params.put("serverkey", AppPreferences.getInstance(context).getLastProductServerKey());
        // This is the only request in the class sent as a POST rather than a GET.
        RequestFactory.sendPostRequest(TAG, context, "https://api.shop.example/ft/api/groupvideo", params, GroupVideoBean.class, new GroupVideoCallback(this, listener));
    }

}
