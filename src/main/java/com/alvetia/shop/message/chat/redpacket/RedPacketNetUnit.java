/*
 * Wraps four GET calls to the red packet API sent through RequestFactory, turning each parsed
 * reply into calls on the caller's listener. Each method returns without sending when the listener
 * is null. It calls onStart before sending, except for a pull refresh in getRedPacketList.
 * Transport errors and replies whose isSuccess is false are reported as failures. The
 * constructor's context is passed to every request.
 */
package com.alvetia.shop.message.chat.redpacket;

import android.content.Context;

import com.android.volley.VolleyError;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.message.redpacket.RPDetailBean;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBean;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketNumBean;

import java.util.HashMap;

public class RedPacketNetUnit extends BaseNetRequest {

  private Context context;

  public RedPacketNetUnit(Context context) {
    this.context = context;
  }

  /**
   * isRefresh marks a pull to refresh: it suppresses onStart and routes failures to onPullFail
   * instead of onFail.
   */
  public void getRedPacketList(final boolean isRefresh, final SingleResultCallback listener) {
    if (listener == null)
      return;
    if (!isRefresh) {
      listener.onStart(null);
    }
    HashMap<String, String> params = new HashMap();
    RequestFactory.sendGetRequest(TAG,
        context,
        "https://api.shop.example/ft/api/userredpacketlist",
        params,
        RedPacketBean.class,
        new RequestFactory.BeanCallback<RedPacketBean>() {

          // Left empty; replies are handled only in onResponse.
          @Override
          public void onAsyncResponse(RedPacketBean bean) {

          }

          @Override
          public void onErrorResponse(VolleyError error) {
            if (isRefresh) {
              listener.onPullFail(error);
            } else {
              listener.onFail(error);
            }
          }

          @Override
          public void onResponse(RedPacketBean bean) {
            super.onResponse(bean);
            // A reply counts as data if either the available or the not-available list has
            // entries. A null body, or two lists that are null or empty, goes to onReturnNull so
            // the caller can show an empty state.
            if (bean.isSuccess()) {
              if (bean.body != null) {
                if (bean.body.available != null && bean.body.available.size() > 0) {
                  listener.onSuccess(bean);
                } else if (bean.body.notavailable != null && bean.body.notavailable.size() > 0) {
                  listener.onSuccess(bean);
                } else {
                  listener.onReturnNull(bean);
                }
              } else {
                listener.onReturnNull(bean);
              }
            } else {
              if (isRefresh) {
                listener.onPullFail(bean);
              } else {
                listener.onFail(bean);
              }
            }
          }
        });
  }

  public void getRedPacketNum(final TaskCallback listener) {
    if (listener == null)
      return;
    // Unlike getRedPacketList, this method always calls onStart before the request is sent.
    listener.onStart(null);
    HashMap<String, String> params = new HashMap<>();
    RequestFactory.sendGetRequest(TAG,
        context,
        "https://api.shop.example/ft/api/userredpacketnum",
        params,
        RedPacketNumBean.class,
        new RequestFactory.BeanCallback<RedPacketNumBean>() {

          @Override
          public void onAsyncResponse(RedPacketNumBean bean) {

          }

          @Override
          public void onErrorResponse(VolleyError error) {
            listener.onFail(error);
          }

          @Override
          public void onResponse(RedPacketNumBean bean) {
            super.onResponse(bean);
            if (bean.isSuccess()) {
              // A successful reply without a body is treated as a failure, and the bean is passed
              // so the caller can read it.
              if (bean.body != null) {
                listener.onSuccess(bean);
              } else {
                listener.onFail(bean);
              }
            } else {
              listener.onFail(bean);
            }
          }
        });
  }

  public void openRedPacket(String redPacketId, final TaskCallback listener) {
    if (listener == null)
      return;
    listener.onStart(null);
    HashMap<String, String> params = new HashMap();
    // The id is sent under the "redpacketid" key.
    params.put("redpacketid", redPacketId);
    RequestFactory.sendGetRequest(TAG,
        context,
        "https://api.shop.example/ft/api/takeredpacket",
        params,
        RPDetailBean.class,
        new RequestFactory.BeanCallback<RPDetailBean>() {
          @Override
          public void onAsyncResponse(RPDetailBean bean) {
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            listener.onFail(error);
          }

          @Override
          public void onResponse(RPDetailBean bean) {
            super.onResponse(bean);
            if (bean.isSuccess()) {
              // A null body is reported through onFail, which lets onSuccess handlers read
              // bean.body without a check.
              if (bean.body != null) {
                listener.onSuccess(bean);
              } else {
                listener.onFail(bean);
              }
            } else {
              listener.onFail(bean);
            }
          }
        });
  }

  public void sendRedPacket(String itemId, final TaskCallback listener) {
    if (listener == null)
      return;
    listener.onStart(null);
    HashMap<String, String> params = new HashMap();
    params.put("itemid", itemId);
    RequestFactory.sendGetRequest(TAG,
        context,
        "https://api.shop.example/ft/api/sendredpacket",
        params,
        RespStatusResultBean.class,
        new RequestFactory.BeanCallback<RespStatusResultBean>() {

          @Override
          public void onAsyncResponse(RespStatusResultBean bean) {
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            listener.onFail(error);
          }

          @Override
          public void onResponse(RespStatusResultBean bean) {
            super.onResponse(bean);
            // No body check is made here. On failure the bean itself is passed, so callers can
            // read its code and desc, as RedPacketUtils.sendRedPacket does.
            if (bean.isSuccess()) {
              listener.onSuccess(bean);
            } else {
              listener.onFail(bean);
            }
          }
        });
  }
}
