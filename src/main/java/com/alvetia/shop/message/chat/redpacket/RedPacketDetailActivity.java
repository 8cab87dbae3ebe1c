/*
 * Shows one red packet's detail. On creation it sends the open request for the id in the launching
 * intent and fills a stacked list from the reply: a header, tips, the users who opened the packet
 * and a no-more-data footer. When the reply reports a fresh open (status 1), it plays a sound,
 * posts a refresh event and may send a custom message into the user's group. It then posts the
 * status for the chat message that launched it, or shows a dialog for status 10. Scrolling the
 * header fades the navigation bar background and title in with the distance scrolled.
 */
package com.alvetia.shop.message.chat.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.EmptyViewHolder;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.sound.RingerSoundPlayer;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.message.redpacket.RPDetailBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.attachment.RedPacketAttachment;
import com.alvetia.shop.message.chat.redpacket.adapter.RPDetailAdapter;
import com.alvetia.shop.message.chat.redpacket.view.RPDetailHeadView;
import com.alvetia.shop.message.chat.redpacket.view.RPDetailTipsView;
import com.alvetia.shop.mine.coin.RefreshEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedList;

public class RedPacketDetailActivity extends BaseNetActivity implements View.OnClickListener {

  private RecyclerView mRecyclerView;
  private LoadingView loadingView;
  private RPDetailAdapter mAdapter;
  /**
   * This list is handed to mAdapter through setDatas in initParams. onSuccess clears and refills
   * this same list in place and then notifies the adapter.
   */
  private ArrayList<RPDetailBean.RPOpenUser> mItems = new ArrayList<>();
  private RedPacketNetUnit mNetUnit;
  //View
  private View layout_nav;
  private TextView text_nav_title;
  private ImageView image_back;
  private RPDetailHeadView mHeadView;
  private RPDetailTipsView mRPTips;
  /**
   * Comes from the "redPacketId" extra and is sent as the id in the open request.
   */
  private String mRPId;
  /**
   * Equals 200dp in pixels. Scrolling this far past the top offset makes the bar fully opaque.
   */
  private int titleFadeDistancePx;
  /**
   * Holds the uuid of the chat message that opened this screen. It is null when none was passed,
   * and then no message update is posted after opening.
   */
  private String mMsgUUID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_red_packet_detail);
    // initView must run first, because initParams and scrollChange use the views it looks up.
    // getRedPacketList needs the net unit and adapters that initParams creates.
    initView();
    initParams();
    getRedPacketList();
  }

  private void initView() {
    layout_nav = findViewById(R.id.layout_nav);
    setTheme(findViewById(R.id.layout_root));
    text_nav_title = findViewById(R.id.text_nav_title);
    text_nav_title.setText("红包详情");
    image_back = findViewById(R.id.image_back);
    image_back.setOnClickListener(this);
    layout_nav.setBackgroundColor(getResources().getColor(R.color.nav_bar_bg));
    mRecyclerView = findViewById(R.id.recycle_view);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layout = mRecyclerView.getLayoutManager();
        if (layout instanceof VirtualLayoutManager) {
          VirtualLayoutManager manager = (VirtualLayoutManager) layout;
          firstVisibleItem = manager.findFirstVisibleItemPosition();
          lastVisibleItem = manager.findLastVisibleItemPosition();
          // The fade is only recomputed while the header (position 0) is the first visible item.
          // Once the header scrolls out, the bar keeps its last alpha.
          if (firstVisibleItem == 0) {
            View firstView = layout.getChildAt(0);
            if (firstView != null) {
              int[] position = new int[2];
              firstView.getLocationInWindow(position);
              // The header's window y turns negative as it scrolls up, and topOffset is subtracted
              // from its size. Example: y = -300 with topOffset 50 gives scrollChange(250), while
              // y = -40 gives scrollChange(0).
              if (position[1] < 0 && Math.abs(position[1]) - DensityUtils.topOffset > 0) {
                scrollChange(Math.abs(position[1]) - DensityUtils.topOffset);
              } else {
                scrollChange(0);
              }
            }
          }
        }
      }
    });

    loadingView = findViewById(R.id.loadingView);
    loadingView.setCallback(new EmptyViewHolder.RefreshCallback() {
      @Override
      public void onRefresh() {
        // The empty view's retry runs the same open request again.
        getRedPacketList();
      }
    });
  }

  private void initParams() {
    titleFadeDistancePx = DensityUtils.dpToPx(200.0F);
    // Starts with the bar opaque and the title shown (percent 1) until a reply arrives; onSuccess
    // then resets it to 0.
    scrollChange(titleFadeDistancePx);
    mRPId = getIntent().getStringExtra("redPacketId");
    mMsgUUID = getIntent().getStringExtra("msgUUID");
    mNetUnit = new RedPacketNetUnit(mActivity);
    final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
    mRecyclerView.setLayoutManager(layoutManager);
    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
    mRecyclerView.setAdapter(delegateAdapter);
    LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    mHeadView = new RPDetailHeadView(mActivity);
    adapters.add(mHeadView.getAdapter());
    mRPTips = new RPDetailTipsView(mActivity);
    adapters.add(mRPTips.getAdapter());
    mAdapter = new RPDetailAdapter(mActivity, new LinearLayoutHelper(), 1);
    mAdapter.setDatas(mItems);
    adapters.add(mAdapter);
    bottomLoadingView = new LoadingBottomHolder(mActivity);
    adapters.add(bottomLoadingView.getAdapter());
    delegateAdapter.setAdapters(adapters);
  }

  private void getRedPacketList() {
    // Skips the call while isLoading is set, so a retry tapped during a pending request sends no
    // second one.
    if (isLoading)
      return;
    loadingStart();
    // The screen's data is the reply to the open request for mRPId; no separate detail request is
    // made.
    mNetUnit.openRedPacket(mRPId, new BaseNetRequest.TaskCallback() {

      @Override
      public void onStart(Object obj) {
        loadingView.showLoading();
      }

      @Override
      public void onFail(Object obj) {
        loadingView.hideAll();
        loadingView.showEmpty(true);
      }

      @Override
      public void onSuccess(Object obj) {
        loadingView.hideAll();
        // body is not null here, because openRedPacket reports a null body through onFail.
        RPDetailBean detailBean = (RPDetailBean) obj;
        scrollChange(0);
        mHeadView.setData(detailBean.body);
        mRPTips.setData(detailBean.body);
        mAdapter.setManagerExAmount(detailBean.body.manager_extamount);
        mItems.clear();
        if (detailBean.body.list != null) {
          mItems.addAll(detailBean.body.list);
        }
        mAdapter.notifyDataSetChanged();
        bottomLoadingView.showNoMoreData(true);

        IMMessage message = null;
        if (detailBean.body.status == 1) {//拆开成功，向小组发送自定义消息
          // Only status 1 plays the sound, posts RefreshEvent(0) and may send the group message.
          RingerSoundPlayer.getInstance().setSoundType(0);
          EventBus.getDefault().post(new RefreshEvent(0));
          // Without a sender uid no group message is built and message stays null, so
          // updateMessage then receives null.
          if (!TextUtils.isEmpty(detailBean.body.send_uid)) {
            UserAccountStore store = UserAccountStore.getInstance(mActivity);
            RedPacketAttachment attachment = RedPacketAttachment.create(
                detailBean.body.send_uid,
                detailBean.body.send_nick,
                store.getUid(),
                store.getUserNick(),
                mRPId,
                detailBean.body.status == 4 ? 1 : 0);
            message = MessageBuilder.createCustomMessage(store.getJoinGroupNimId(),
                SessionTypeEnum.Team,
                attachment);
            message.setStatus(MsgStatusEnum.read);
            // Unread count, push, persistence, history, self sync and roaming are all turned off,
            // so the group notice raises no badge or push and is not kept in history.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enablePush = false;
            config.enablePushNick = false;
            config.enablePersist = false;
            config.enableHistory = false;
            config.enableSelfSync = false;
            config.enableRoaming = false;
            message.setConfig(config);
            NIMClient.getService(MsgService.class)
                .sendMessage(message, false);
          }
        }

        // Every status but 10, including already opened, expired and finished, updates the
        // originating chat message, but only when a uuid was passed in.
        if (detailBean.body.status != RPProperty.RPOpenStatus.STATUS_NO_LIMIT) {
          if (!TextUtils.isEmpty(mMsgUUID)) {
            //更新红包状态
            RedPacketUtils.updateMessage(message, detailBean.body.status, mMsgUUID);
          }
        } else {
          //显示无法领取提示弹窗
          RedPacketUtils.showNoOpenLimitDialog(mActivity, detailBean.body.notice);
        }
      }

      public void onTaskCancel() {
      }
    });
  }

  private void scrollChange(int y) {
    // Example: y=100 with titleFadeDistancePx=600 gives 0.1667 and alpha 42. The title stays
    // hidden until the percent passes 0.4, here y > 240. The percent is capped at 1, so alpha
    // never exceeds 255.
    float alphaPercent = y * 1.0f / titleFadeDistancePx;
    if (alphaPercent > 1.0f) {
      alphaPercent = 1.0f;
    }
    int alpha = (int) (255.0f * alphaPercent);
    // A null background only skips the bar fade; the title alpha below is still set.
    Drawable drawable = layout_nav.getBackground();
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
    if (alphaPercent > 0.4) {
      text_nav_title.setAlpha(alphaPercent);
    } else {
      text_nav_title.setAlpha(0.0f);
    }
  }

  public static void start(Context context, String rpId) {
    // Passes an empty uuid, which the other start does not put into the intent, so this screen
    // will post no message update.
    start(context, rpId, "");
  }

  public static void start(Context context, String rpId, String msgUUID) {
    Intent intent = new Intent(context, RedPacketDetailActivity.class);
    intent.putExtra("redPacketId", rpId);
    if (!TextUtils.isEmpty(msgUUID)) {
      intent.putExtra("msgUUID", msgUUID);
    }
    // Starting an activity from a non-Activity context, such as the application context, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    if (view == image_back) {
      close();
    }
  }
}
