/*
 * Runs a group chat screen around a TeamMessageFragment. It loads the team from the provider's
 * cache, or fetches it, and closes with a toast if that fails. Team, member and contact observers
 * keep the title, the member count, the my-team state and the message list current. When
 * GroupDialogs.isCurrentUserId holds for this session, it also subscribes to group extra info. It
 * then shows three progress lines in a flipping banner under the title and opens a popup with
 * details on tap. The banner, the subtitle and the popup share visibility state, and rpLevelList
 * being non-empty marks that banner data exists.
 */
package com.alvetia.shop.message.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.common.Logger;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.OnItemClickListener;
import com.alvetia.shop.common.view.TextBannerView;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.fragment.MessageFragment;
import com.alvetia.shop.message.chat.fragment.TeamMessageFragment;
import com.alvetia.shop.message.chat.redpacket.event.RPMessageEvent;
import com.alvetia.shop.message.chat.team.AdvancedTeamInfoActivity;
import com.alvetia.shop.message.group.GroupDialogs;
import com.alvetia.shop.message.group.view.GroupInfoPopupWindow;
import com.alvetia.shop.message.module.SessionCustomization;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.message.module.contact.ContactChangedObserver;
import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeamMessageActivity extends BaseMessageActivity {
    /**
     * Holds the last team passed to updateTeamInfo. It is null until the first load, and
     * team-update callbacks are ignored until then.
     */
    private Team mTeam;
    /**
     * Assigned in fragment(). The observers and updateTeamInfo call into it.
     */
    private TeamMessageFragment fragment;
    private View mImageMore;
    private TextView text_nav_title;
    private TextView text_nav_sub_title;
    /**
     * Holds the banner lines. It is non-empty only after a successful group-info sync, and the
     * popup's dismiss listener checks it before showing the banner again.
     */
    private List<String> rpLevelList = new ArrayList<>();
    /**
     * Optional target for back navigation, read from the launch intent. It is null when the caller
     * passed none.
     */
    private Class<? extends Activity> backToClass;

    private TextView invalidTeamTipText;

    /**
     * Created only for sessions where isCurrentUserId holds, and null otherwise, which is why
     * onDestroy checks it.
     */
    private GroupInfoPopupWindow dividendPop;

    private View layout_title;

    private TextBannerView text_banner;

    @Override
    protected int getContentViewId() {
        return R.layout.nim_team_message_activity;
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive RPMessageEvent posts. The cast is unchecked and yields
        // null when the extra is absent.
        EventBus.getDefault().register(this);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        findViews();
        // Callbacks are added before getGroupExtro starts the sync, so its result can reach
        // simpleCallback.
        registerTeamUpdateObserver(true);
        getGroupExtro();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerTeamUpdateObserver(false);
        // Dismisses an open popup so it does not outlive the activity.
        if (dividendPop != null && dividendPop.isShowing()) {
            dividendPop.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Team info is read again on every resume, so the title and my-team state follow changes
        // made while the screen was hidden.
        requestTeamInfo();
        // The banner flips only while it is visible, and onPause stops it so it does not flip in
        // the background.
        if(text_banner.getVisibility() == View.VISIBLE){
            text_banner.startFlipping();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(text_banner.getVisibility() == View.VISIBLE){
            text_banner.stopFlipping();
        }
    }

    /**
     * Any RPMessageEvent triggers a resync of group info, and getGroupExtro ignores it for
     * non-managers.
     */
    public void onEvent(RPMessageEvent event) {
        if (null != event) {
            getGroupExtro();
        }
    }

    protected void findViews() {
        setTheme((ViewGroup) findView(R.id.layout_main_bg));
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_tip);
        text_nav_title = (TextView) findView(R.id.text_nav_title);
        ImageView back = (ImageView) findView(R.id.image_back);
        back.setOnClickListener(view -> close());
        mImageMore = findView(R.id.image_more);
        layout_title = findViewById(R.id.layout_title);
        mImageMore.setOnClickListener(view -> AdvancedTeamInfoActivity.start(mActivity, sessionId));
        text_banner = findViewById(R.id.text_banner);
        // The banner stays hidden until simpleCallback receives complete group info.
        text_banner.setVisibility(View.GONE);
        text_nav_sub_title = findViewById(R.id.text_nav_sub_title);
        if(GroupDialogs.isCurrentUserId(mActivity,sessionId)){
            text_banner.setItemOnClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(String code, int position) {
                    // Tapping the banner or the title swaps the banner for the subtitle and opens
                    // the popup. Dismissing the popup hides the subtitle and, once the banner has
                    // data, shows it again and resumes flipping.
                    text_banner.stopFlipping();
                    text_banner.setVisibility(View.GONE);
                    text_nav_sub_title.setVisibility(View.VISIBLE);
                    dividendPop.showAsDropDown(layout_title,0,0, Gravity.CENTER);
                }
            });
            layout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text_banner.stopFlipping();
                    text_banner.setVisibility(View.GONE);
                    text_nav_sub_title.setVisibility(View.VISIBLE);
                    dividendPop.showAsDropDown(layout_title,0,0, Gravity.CENTER);
                }
            });
            // The two listeners above touch dividendPop only when tapped, so creating it after
            // them is enough.
            dividendPop = new GroupInfoPopupWindow(mActivity);
            dividendPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    text_nav_sub_title.setVisibility(View.GONE);
                    if (!rpLevelList.isEmpty()) {
                        text_banner.setVisibility(View.VISIBLE);
                        text_banner.startFlipping();
                    }

                }
            });
        }
        // Shown only on creation, when start was called with isCreateGroup set to true.
        if(getIntent().getBooleanExtra("is_create_group",false)){
            GroupDialogs.showCongratsDialog(mActivity);
        }
    }

    private void getGroupExtro(){
        // Non-managers never sync. For managers, the result comes back through simpleCallback,
        // which registerTeamUpdateObserver adds to GroupDialogs.
        boolean isManager = GroupDialogs.isCurrentUserId(mActivity,sessionId);
        if(!isManager)return;
        GroupDialogs.syncGroupInfo(mActivity);
    }

    @Override
    protected MessageFragment fragment() {
        // Forwards the extras written by start and marks the session as a team chat. A launch
        // without extras gets an empty Bundle.
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) arguments = new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.fragment_content);
        return fragment;
    }

    /**
     * 注册群信息更新监听
     */
    private void registerTeamUpdateObserver(boolean register) {
        // The flag both adds and removes each subscription. The GroupDialogs callback is touched
        // only under the same isCurrentUserId check that decides whether dividendPop exists.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if(GroupDialogs.isCurrentUserId(mActivity,sessionId)){
            if(register){
                GroupDialogs.addCallback(simpleCallback);
            }else {
                GroupDialogs.removeCallback(simpleCallback);
            }
        }

    }

    private TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates arriving before any team is loaded are ignored. Otherwise only the first
            // team whose ID matches is applied.
            if (mTeam == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(mTeam.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }
            // The removed team is still applied, so updateTeamInfo sets the tip and the more
            // button from its isMyTeam value.
            if (mTeam != null && team.getId().equals(mTeam.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member change reloads the whole message list.
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
        }
    };

    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every contact or blacklist change reloads the message list, whichever accounts
            // changed.
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(sessionId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            // Used only when the provider returns no team for sessionId. A failed fetch or a null
            // result ends in onRequestTeamInfoFailed.
            NimUIKit.getTeamProvider().fetchTeamById(sessionId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    private SimpleCallback<GroupExtroBean.GroupExtroBody> simpleCallback = new SimpleCallback<GroupExtroBean.GroupExtroBody>() {
        @Override
        public void onResult(boolean success, GroupExtroBean.GroupExtroBody resultBody, int code) {
            // All three sections must be present to fill the banner. dividendPop is non-null here
            // because this callback is only registered when it was created. For example,
            // group_view with now 3 and total 10 gives a first line ending in "3/10".
            if (success
                    && resultBody.group_view != null
                    && resultBody.group_dividend != null
                    && resultBody.group_level != null) {
                text_banner.setVisibility(View.VISIBLE);
                dividendPop.bindBody(resultBody);
                rpLevelList.clear();
                rpLevelList.add("小组成熟桃子"+resultBody.group_view.now + "/" + resultBody.group_view.total);
                rpLevelList.add("小组红利进度"+resultBody.group_dividend.now + "/" + resultBody.group_dividend.total);
                rpLevelList.add("小组活跃等级 "+resultBody.group_level.level+"级");
                startSwitchRP();
            } else {
                // Clearing the list keeps the popup's dismiss listener from showing the banner
                // again.
                rpLevelList.clear();
                text_banner.setVisibility(View.GONE);
            }
        }
    };

    private void startSwitchRP() {
        // Replaces the banner's lines with the current rpLevelList, using the group icon, and
        // restarts flipping.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_group_header);
        text_banner.setDatasWithIcon(rpLevelList,drawable,10,3);
        text_banner.startFlipping();
    }

    private void onRequestTeamInfoFailed() {
        // Shows a toast and closes the screen, because a team chat cannot be shown without its
        // team.
        ToastUtil.showToast(mActivity, "获取群组信息失败!");
        close();
    }

    private void updateTeamInfo(final Team team) {
        // A null team is ignored, so mTeam and the title keep their last values.
        if(team == null){
            return;
        }
        mTeam = team;
        fragment.setTeam(mTeam);
        // The title is the team name followed by the member count. For example, a team named
        // "Runners" with 12 members reads "Runners(12人)".
        text_nav_title.setText((mTeam == null ? sessionId : mTeam.getName()+"("+mTeam.getMemberCount()+"人)"));
        // A team the user still belongs to hides the invalid-team tip, shows the more button and
        // tells the fragment so. Otherwise all three are reversed.
        if (team.isMyTeam()) {
            invalidTeamTipText.setVisibility(View.GONE);
            mImageMore.setVisibility(View.VISIBLE);
            fragment.setMyTeamView(true);
        } else {
            invalidTeamTipText.setVisibility(View.VISIBLE);
            mImageMore.setVisibility(View.GONE);
            fragment.setMyTeamView(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first. When a backToClass was given, that activity is then
        // started with CLEAR_TOP and SINGLE_TOP, so an existing instance is brought forward
        // instead of a new one being stacked.
        super.onBackPressed();
        if(backToClass != null){
            Intent intent = new Intent();
            intent.setClass(this,backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * backToClass and anchor may be null. isCreateGroup makes findViews show the congratulations
     * dialog.
     */
    public static void start(Context context, String contactId, SessionCustomization customization,
                             Class<? extends Activity> backToClass, IMMessage anchor,
                             boolean isCreateGroup) {
        Logger.logInfo("群聊ID-->" + contactId);
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("is_create_group", isCreateGroup);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, TeamMessageActivity.class);
        //在Intent启动这个Activity加入FLAG_ACTIVITY_CLEAR_TOP标志,告诉系统以这个activity为root
        //把这个activity之上的所有其他activity全部杀掉,启动这个我们新指定的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
