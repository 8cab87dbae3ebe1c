/*
 * Screen where the team's creator picks non-owner members and removes them through GroupApi.
 * onCreate reads the team id, wires the views, builds the adapter, registers observers, then
 * checks the team's creator and fetches the member list. The `members` list is shared: the
 * observers patch it when members are removed or updated, the adapter tracks which rows are
 * selected, and that selection drives the delete button's label and the comma-separated ids sent
 * on delete. A successful kick-out fetches the list again. Observers are registered in onCreate
 * and unregistered with the same instances in onDestroy.
 */
package com.alvetia.shop.message.chat.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.activity.BaseActivity;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonDialog;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.DeleteMemberItem;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.adapter.TeamDeleteMemberAdapter;
import com.alvetia.shop.message.group.GroupApi;
import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.alvetia.shop.message.module.user.UserInfoObserver;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamMemberDeleteActivity extends BaseActivity {

    /**
     * Intent key for the team id, written by start and read by parseIntentData.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private String teamId;
    /**
     * Set only when the current account created the team; deleteMember reads its extServer.
     */
    private Team mTeam;
    private TeamDeleteMemberAdapter adapter;
    private TextView mTextDelete;
    /**
     * Rows shown by the adapter, with owners left out; the observers and updateTeamMember rewrite
     * it in place.
     */
    private List<DeleteMemberItem> members;
    private RecyclerView mRecyclerView;
    LoadingView loadingView;

    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    private void findViews() {
        RelativeLayout relativeLayout = findViewById(R.id.bar);
        setTheme(relativeLayout);
        // 返回
        findViewById(R.id.back_icon).setOnClickListener(v -> {
            close();
        });

        mTextDelete = findViewById(R.id.right_text);
        mTextDelete.setVisibility(View.VISIBLE);
        mTextDelete.setOnClickListener(view -> {
            deleteMember();
        });
        // The adapter does not exist yet at this point, so this draws the greyed, unclickable "删除"
        // state.
        setDeleteTextStatus();
        mRecyclerView = findViewById(R.id.recycler);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setCallback(new com.alvetia.common.view.EmptyViewHolder.RefreshCallback() {
            @Override
            public void onRefresh() {

            }
        });
    }

    private void initAdapter() {
        members = new ArrayList<>();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TeamDeleteMemberAdapter(mActivity, new LinearLayoutHelper());
        // Each row tap toggles that row's selection inside the adapter, so the button label and
        // clickability are recomputed afterwards.
        adapter.setOnItemClickListener(new BaseSubAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position, Object o) {
                setDeleteTextStatus();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    // 观察者
    private TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
            List<String> accounts = new ArrayList<>();
            for (TeamMember m : members) {
                if (TextUtils.equals(m.getTid(), teamId)) {
                    accounts.add(m.getAccount());
                }
            }
            if (accounts.size() > 0) {
                removeMembers(accounts);
            }
        }

        @Override
        public void onUpdateTeamMember(List<TeamMember> upm) {
            List<TeamMember> removeMembers = new ArrayList<>();
            for (TeamMember m : upm) {
                if (TextUtils.equals(m.getTid(), teamId)) {
                    removeMembers.add(m);
                }
            }
            if (removeMembers.isEmpty()) {
                return;
            }
            for (TeamMember member : removeMembers) {
                for (DeleteMemberItem item : members) {
                    if (member.getAccount().equals(item.account)) {
                        members.set(members.indexOf(item), new DeleteMemberItem(member.getAccount(), member.getTid()));
                        // Stops at the first match, because each account should have at most one
                        // row.
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Removes the first row matching each account. The break after remove leaves the for-each loop
     * at once, since going on after modifying the list would throw
     * ConcurrentModificationException.
     */
    private void removeMembers(List<String> accounts) {
        if (accounts == null || accounts.size() == 0) return;
        for (String removeAccount : accounts) {
            for (DeleteMemberItem item : members) {
                if (item.account.equals(removeAccount)) {
                    members.remove(item);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team t : teams) {
                if (t.getId().equals(teamId)) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team.getId().equals(teamId)) {
                close();
            }
        }
    };

    private UserInfoObserver userInfoObserver;

    /**
     * The observer is created only once and then reused, so unregistering passes the same instance
     * that was registered. It redraws every row, because names and avatars are looked up at bind
     * time.
     */
    private void registerUserInfoChangedObserver(boolean register) {
        if (register) {
            if (userInfoObserver == null) {
                userInfoObserver = (accounts) -> {
                    adapter.notifyDataSetChanged();
                };
            }
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    /**
     * Called with true in onCreate after initAdapter, because the user-info observer calls the
     * adapter, and with false in onDestroy.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        registerUserInfoChangedObserver(register);
    }

    /**
     * Uses the cached team when there is one; otherwise fetches it, and a failed or empty fetch
     * shows a toast and closes the screen.
     */
    private void loadTeamInfo() {
        Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, result, code) -> {
                if (success && result != null) {
                    updateTeamInfo(result);
                } else {
                    onGetTeamInfoFailed();
                }
            });
        }
    }

    private void onGetTeamInfoFailed() {
        ToastUtil.showToast(this, getString(R.string.team_get_failed));
        close();
    }

    /**
     * Only the team's creator may stay on this screen; any other account, or a null team, gets the
     * "您已不是组长" (no longer the leader) toast and the screen closes.
     */
    private void updateTeamInfo(Team t) {
        if (t != null && TextUtils.equals(t.getCreator(), NimUIKit.getAccount())) {
            mTeam = t;
        } else {
            ToastUtil.showToast(this, "您已不是组长");
            close();
        }
    }

    /**
     * Also called after a successful kick-out. A failed or empty result leaves the current list as
     * it is.
     */
    final void requestData() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (success, result, code) -> {
            if (success && result != null && !result.isEmpty()) {
                updateTeamMember(result);
            }
        });
    }


    /**
     * Sorts the fetched list in place with TeamHelper's comparator, then rebuilds the rows,
     * skipping null entries and the owner so the owner can never be selected for removal.
     */
    private void updateTeamMember(List<TeamMember> ms) {
        if (ms == null || ms.isEmpty()) {
            return;
        }
        Collections.sort(ms, TeamHelper.teamMemberComparator);
        members.clear();
        for (int i = 0; i < ms.size(); i++) {
            if (null != ms.get(i)) {
                TeamMember m = ms.get(i);
                if (!isOwner(m)) {
                    members.add(new DeleteMemberItem(m.getAccount(), m.getTid()));
                }
            }
        }
        adapter.setDatas(members);
        adapter.notifyDataSetChanged();
        setDeleteTextStatus();
    }

    /**
     * With two rows selected the button reads "删除(2)" in the darker colour and is clickable; with
     * none it reads "删除", greyed and not clickable.
     */
    private void setDeleteTextStatus() {
        final int N = adapter != null ? adapter.getSelectNum() : 0;
        if (N > 0) {
            mTextDelete.setTextColor(mActivity.getResources().getColor(R.color.text_666666));
            mTextDelete.setText("删除(" + N + ")");
            mTextDelete.setClickable(true);
        } else {
            mTextDelete.setTextColor(mActivity.getResources().getColor(R.color.text_999999));
            mTextDelete.setText("删除");
            mTextDelete.setClickable(false);
        }
    }


    private boolean isOwner(TeamMember m) {
        return m.getType() == TeamMemberType.Owner;
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent to the caller.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_member);

        parseIntentData();
        findViews();
        initAdapter();
        registerObservers(true);

        loadTeamInfo();
        requestData();
    }

    @Override
    protected void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Launches this screen for the given team id; the id is not checked here.
     */
    public static void start(Activity context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, teamId);
        intent.setClass(context, TeamMemberDeleteActivity.class);
        context.startActivity(intent);
    }


    /**
     * Does nothing when no row is selected, because getSelectIds then returns an empty string.
     */
    private void deleteMember() {
        if (adapter == null) return;
        String selectIds = adapter.getSelectIds();
        if (TextUtils.isEmpty(selectIds)) return;

        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setDesc("确认要删除组员吗？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkButton("再想想", null);
        // The button labelled "确认删除" (confirm delete) sends the request; the one labelled "再想想"
        // (think again) has no action.
        dialog.setCancelButton("确认删除", (v) -> {
            // 删除组员
            String groupId = UserAccountStore.getInstance(mActivity).getJoinGroupId();
            // 群组有 extServer 时优先使用
            if (mTeam != null && !TextUtils.isEmpty(mTeam.getExtServer())) {
                // A team with a non-empty extServer uses it as the group id; otherwise the id
                // stored with the account is used.
                groupId = mTeam.getExtServer();
            }
            new GroupApi(mActivity).kickOutMembers(selectIds, groupId, new BaseNetRequest.TaskCallback() {
                @Override
                public void onStart(Object url) {
                    loadingView.showLoading();
                }

                @Override
                public void onSuccess(Object obj) {
                    loadingView.hideAll();
                    requestData();
                    ToastUtil.showToast(mActivity, "删除成功");
                }

                @Override
                public void onFail(Object url) {
                    loadingView.hideAll();
                    ToastUtil.showToast(mActivity, "失败");
                }

                public void onTaskCancel() {

                }
            });
        });

        DialogQueue.getInstance().enqueue(dialog);
    }

}
