/*
 * Static helpers for red packets: a label for each open result, sending a red packet behind a
 * loading dialog with error handling, and several prompt dialogs handed to DialogQueue.
 * updateMessage posts an OpenRPEvent so that a chat message can reflect an open result.
 */
package com.alvetia.shop.message.chat.redpacket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.message.chat.redpacket.event.OpenRPEvent;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.scheme.SchemeRouter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RedPacketUtils {

  /**
   * Statuses 1 and 2 both give "已领取", 4 gives "已领完" and 3 gives "已过期"; 10 and any other code give
   * an empty string.
   */
  public static String rPStatusToStr(int status) {
    String str = "";
    if (status == RPProperty.RPOpenStatus.STATUS_SUCCESS || status == RPProperty.RPOpenStatus.STATUS_HAS_OPEN) {
      str = "已领取";
    } else if (status == RPProperty.RPOpenStatus.STATUS_FINISH) {
      str = "已领完";
    } else if (status == RPProperty.RPOpenStatus.STATUS_INVALID) {
      str = "已过期";
    }
    return str;
  }

  public static void sendRedPacket(Context context, String itemId, SimpleCallback<Object> callback) {
    RedPacketNetUnit unit = new RedPacketNetUnit(context);
    // The dialog is created before the request so onStart, which RedPacketNetUnit calls before
    // sending, can show it. Both success and failure dismiss it.
    LoadingDialog dialog = new LoadingDialog(context, true);
    unit.sendRedPacket(itemId, new BaseNetRequest.TaskCallback() {
      @Override
      public void onStart(Object obj) {
        dialog.showLoading();
      }

      @Override
      public void onFail(Object obj) {
        dialog.dismiss();
        // Example: code 502 with a non-empty desc opens the error dialog instead of a toast. Code
        // 500 with a desc toasts that desc. A VolleyError or an empty desc toasts this default
        // text.
        String msg = "发送失败";
        if (obj instanceof RespStatusResultBean) {
          RespStatusResultBean bean = (RespStatusResultBean) obj;
          if (!TextUtils.isEmpty(bean.getDesc())) {
            msg = bean.getDesc();
            if (bean.getCode() == 501 || bean.getCode() == 502) {
              showErrorDialog(context, bean.getCode(), msg);
              return;
            }
          }
        }
        ToastUtil.showToast(context, msg);
      }

      @Override
      public void onSuccess(Object obj) {
        dialog.dismiss();
        ToastUtil.showToast(context, "红包已发送到小组内，抓紧去领取吧~");
        // callback may be null. It is called only on success, with true, the reply bean and 0.
        if (callback != null) {
          callback.onResult(true, obj, 0);
        }
      }

      public void onTaskCancel() {
      }

    });
  }

  public static void showErrorDialog(Context context, int errorCode, String msg) {
    CommonDialog dialog = new CommonDialog(context);
    dialog.setDesc(msg);
    dialog.setCanceledOnTouchOutside(false);
    // The "再等等" button is always added. Only code 502 also gets a button that opens the invite
    // page in a web view, so 501 shows just the one button.
    dialog.setOkButton("再等等", null);
    if (errorCode == 502) {
      dialog.setCancelButton("去邀请好友", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WebViewActivity.startActivity(context,
              "https://api.shop.example/ucs/invite/my",
              "邀请好友");
        }
      });
    }
    DialogQueue.getInstance().enqueue(dialog);
  }

  public static void showNewUserDialog(Context context) {
    CommonDialog dialog = new CommonDialog(context);
    dialog.setDesc("新人红包还没有生效哦，请耐心等待");
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelButton("再等等", null);
    DialogQueue.getInstance().enqueue(dialog);
  }

  public static void showTBOrderDialog(Context context) {
    CommonDialog dialog = new CommonDialog(context);
    dialog.setDesc("因订单没有确认收货，该红包暂时不能发放，请先确认收货~");
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOkButton("再等等", null);
    dialog.setCancelButton("去确认收货", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WebViewActivity.startActivity(context,
            "https://main.m.taobao.com/olist/index.html?spm=a215s.7406091.toolbar.i2");
      }
    });
    DialogQueue.getInstance().enqueue(dialog);
  }

  public static void showNoOpenLimitDialog(Context context, String notice) {
    String desc = notice;
    // A null or empty notice from the server falls back to the default text.
    if (TextUtils.isEmpty(desc)) {
      desc = "抱歉，您暂时无法领取该红包！";
    }
    CommonDialog dialog = new CommonDialog(context);
    dialog.setDesc(desc);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOkButton("知道了", null);
    dialog.setCancelButton("获取发红包资格", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SchemeRouter.openMainTab(context, 0);
      }
    });
    DialogQueue.getInstance().enqueue(dialog);
  }

  public static void updateMessage(IMMessage message, int status, String uuid) {
    // message may be null, because the detail screen passes null when it sent no group message.
    // Subscribers receive the uuid, message and status together.
    EventBus.getDefault().post(new OpenRPEvent(uuid, message, status));
  }

}
