/*
 * Shows one team's info screen as two stacked sections in one RecyclerView: a member grid fed by a
 * sorted member list, and a lower section showing the team name and, when synced, a group level.
 * onCreate reads the team id, builds both sections, loads the team from the cache or a fetch,
 * fetches members, and registers observers whose updates keep members and memberAccounts in step
 * and redraw the grid. The member callback either opens the full member list or starts the quit
 * flow, which confirms in a dialog, sends the leave request and closes the screen on success.
 */
package com.alvetia.shop.message.chat.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.CommonDialog;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.view.TeamInfoMemberView;
import com.alvetia.shop.message.chat.team.view.TeamInfoOtherView;
import com.alvetia.shop.message.group.GroupApi;
import com.alvetia.shop.message.group.GroupDialogs;
import com.alvetia.shop.message.group.position.GroupPosition;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.alvetia.shop.message.module.user.UserInfoObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AdvancedTeamInfoActivity extends BaseActivity {
	private static final String EXTRA_ID = "EXTRA_ID";

	private String teamId;

	private Team mTeam;
	private List<TeamMember> members;
	/**
	 * Accounts of the current members, rebuilt after every sort so it mirrors members;
	 * addTeamMembers checks it to skip accounts already listed.
	 */
	private List<String> memberAccounts;

	private RecyclerView mRecyclerView;
	private TeamInfoMemberView mTeamMemberView;
	private TeamInfoOtherView mTeamOtherView;
	LoadingView loadingView;

	/**
	 * Only the view-all and quit actions do anything on this screen; the add and remove actions
	 * are left empty.
	 */
	private TeamMemberCallback teamMemberCallback = new TeamMemberCallback() {
		@Override
		public void onAddMember() {

		}

		@Override
		public void onAllNumber() {
			AdvancedTeamMemberActivity.start(mActivity, teamId);
		}

		@Override
		public void onExitTeam() {
			quitTeam();
		}

		@Override
		public void onRemoveMember() {

		}
	};


	private TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
		@Override
		public void onRemoveTeamMember(List<TeamMember> members) {
			// The observer receives changes for every team, so only members whose team id matches
			// this screen are kept.
			List<String> accounts = new ArrayList<String>();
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
		public void onUpdateTeamMember(List<TeamMember> members) {
			List<TeamMember> teamMemberList = new ArrayList<>();
			for (TeamMember m : members) {
				if (TextUtils.equals(m.getTid(), teamId)) {
					teamMemberList.add(m);
				}
			}
			if (teamMemberList.isEmpty()) {
				return;
			}

			// Each updated member replaces the listed member with the same account, in place.
			// Accounts not yet listed are appended by addTeamMembers below, because their accounts
			// are missing from memberAccounts, while the replaced ones are skipped there.
			for (TeamMember member : teamMemberList) {
				for (TeamMember m : AdvancedTeamInfoActivity.this.members) {
					if (member.getAccount().equals(m.getAccount())) {
						int index = AdvancedTeamInfoActivity.this.members.indexOf(m);
						AdvancedTeamInfoActivity.this.members.set(index, member);
						break;
					}
				}
			}
			addTeamMembers(teamMemberList, false);
		}
	};

	private UserInfoObserver userInfoObserver;

	private TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
		@Override
		public void onUpdateTeams(List<Team> teams) {
			for (Team team : teams) {
				if (team.getId().equals(teamId)) {
					updateTeamInfo(team);
					break;
				}
			}
		}

		@Override
		public void onRemoveTeam(Team team) {
			// The removed team is stored in mTeam before the screen closes.
			if (team.getId().equals(teamId)) {
				mTeam = team;
				close();
			}
		}
	};

	/**
	 * ******************************************* 生命周期 **************************************
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_team_info);
		parseIntentData();
		findViews();
		// initAdapter must run before loadTeamInfo and requestMembers, because their results write
		// into members, memberAccounts and the two views it creates.
		initAdapter();
		loadTeamInfo();
		requestMembers();
		// The group callback is registered here, before getGroupExtro starts the sync, so the sync
		// result can reach simpleCallback.
		registerObservers(true);
		getGroupExtro();
	}

	private void getGroupExtro() {
		// The sync runs only when GroupDialogs.isCurrentUserId accepts this team id;
		// registerGroupCallback uses the same check, so the sync and its callback always go
		// together.
		if (!GroupDialogs.isCurrentUserId(mActivity, teamId)) {
			return;
		}
		GroupDialogs.syncGroupInfo(mActivity);
	}

	@Override
	protected void onDestroy() {
		// Unregisters every observer and the group callback so later updates no longer reach this
		// activity's views.
		registerObservers(false);
		super.onDestroy();
	}

	/**
	 * *********************************** 初始化 *******************************************
	 */

	private void parseIntentData() {
		this.teamId = getIntent().getStringExtra(EXTRA_ID);
	}

	private void findViews() {
		ViewGroup headerview = (ViewGroup) findView(R.id.headerview);
		setTheme(headerview);
		((TextView) findViewById(R.id.title_text)).setText("小组信息");
		ImageView back = (ImageView) findView(R.id.back);
		back.setOnClickListener(view -> {
			close();
		});
		mRecyclerView = findViewById(R.id.mRecyclerView);
		loadingView = findViewById(R.id.loading_view);
		loadingView.setCallback(() -> {
		});
	}

	private void initAdapter() {
		memberAccounts = new ArrayList<>();
		members = new ArrayList<>();
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
		mRecyclerView.setLayoutManager(virtualLayoutManager);
		DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager, false);
		mRecyclerView.setAdapter(adapter);

		// The order of this list sets the order on screen: the member grid first, the other
		// section below it.
		LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

		mTeamMemberView = new TeamInfoMemberView(mActivity);
		mTeamMemberView.setTeamMemberCallback(teamMemberCallback);
		adapters.add(mTeamMemberView.getAdapter());

		mTeamOtherView = new TeamInfoOtherView(mActivity,teamId);
		mTeamOtherView.setTeamMemberCallback(teamMemberCallback);
		adapters.add(mTeamOtherView.getAdapter());
		mTeamOtherView.setRootViewShow(true);


		adapter.setAdapters(adapters);

	}

	/**
	 * **************************** 群资料 ****************************************
	 */

	// 加载群信息：如果缓存没有，去服务器拉
	private void loadTeamInfo() {
		// A cached team is used directly; otherwise it is fetched, and a failed fetch or a null
		// team shows the invalid-team toast and closes the screen.
		final Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
		if (team != null) {
			updateTeamInfo(team);
		} else {
			NimUIKit.getTeamProvider().fetchTeamById(teamId, (b, team1, i) -> {
				if (b && team1 != null) {
					updateTeamInfo(team1);
				} else {
					onGetTeamInfoFailed();
				}
			});
		}
	}

	private void onGetTeamInfoFailed() {
		ToastUtil.showToast(this, getString(R.string.team_invalid_tip));
		close();
	}

	private void updateTeamInfo(final Team team) {
		mTeam = team;
		// A null team is handled like a failed load and closes the screen.
		if (mTeam == null) {
			onGetTeamInfoFailed();
			return;
		}
		mTeamOtherView.setTeamName(mTeam.getName());
	}

	/**
	 * *************************************** 群成员 ******************************************
	 */

	private void requestMembers() {
		NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (b, teamMemberList, i) -> {
			// A failed or empty fetch leaves the current list as it is.
			if (b && teamMemberList != null && !teamMemberList.isEmpty()) {
				addTeamMembers(teamMemberList, true);
			}
		});
	}


	/**
	 * Merges newMembers into members, then sorts and rebuilds memberAccounts. With clearAll both
	 * lists are emptied first, so a fetch replaces everything; otherwise a member whose account is
	 * already listed is skipped. For example, members a, b plus newMembers b2, c give a, b, c,
	 * which is then sorted, with accounts a, b, c.
	 */
	private void addTeamMembers(List<TeamMember> newMembers, boolean clearAll) {
		if (newMembers == null || newMembers.isEmpty()) {
			return;
		}
		if (clearAll) {
			members.clear();
			memberAccounts.clear();
		}
		// An empty list takes newMembers as they are, with no duplicate check.
		if (members.isEmpty()) {
			members.addAll(newMembers);
		} else {
			for (TeamMember member : newMembers) {
				if (memberAccounts.contains(member.getAccount())) {
					continue;
				}
				members.add(member);
			}
		}

		// sort members;
		Collections.sort(members, TeamHelper.teamMemberComparator);


		// Rebuilt from the sorted list so memberAccounts matches members again; null entries are
		// skipped.
		memberAccounts.clear();
		for (TeamMember member : members) {
			if (member == null) {
				continue;
			}
			memberAccounts.add(member.getAccount());
		}
		mTeamMemberView.setData(members);
	}


	/**
	 * For each account, removes it from memberAccounts and removes the first member with that
	 * account. The break ends the loop right after the removal, before the iterator is used again.
	 */
	private void removeMembers(List<String> accounts) {
		if (accounts == null || accounts.size() == 0) {
			return;
		}

		for (String account : accounts) {
			memberAccounts.remove(account);
			for (TeamMember m : members) {
				if (m.getAccount().equals(account)) {
					members.remove(m);
					break;
				}
			}
		}
		mTeamMemberView.setData(members);
	}


	/**
	 * *********************** 群解散或退出 **********************************
	 **/

	private void quitTeam() {
		String msg;
		// The message depends on role. The creator is told that leadership passes on if other
		// members remain, or that the team is dissolved when the count is 1 or less; any other
		// member gets the plain warning.
		if (mTeam != null && TextUtils.equals(mTeam.getCreator(), NimUIKit.getAccount())) {
			if (mTeam.getMemberCount() > 1) {
				msg = "确认退出小组？退出小组后，组长身份将转让给其他组员，您将无法享受组长的红包特权，24小时内只允许更换一次小组，请谨慎操作！";
			} else {
				msg = "确认退出小组？因小组内暂无其他组员，退出后将会直接解散该小组，您将无法享受组长的红包特权，24小时内只允许更换一次小组，请谨慎操作！";
			}
		} else {
			msg = "确认退出小组？退出小组后，将无法领取小组内红包，24小时内只允许更换一次小组，请谨慎操作！";
		}
		CommonDialog dialog = new CommonDialog(mActivity);
		dialog.setDesc(msg);
		dialog.setCanceledOnTouchOutside(false);
		// The OK button only dismisses the dialog; the leave request runs from the cancel button,
		// whose label is the confirm-exit text.
		dialog.setOkButton("再想想", null);
		dialog.setCancelButton("确认退出", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group id defaults to the stored joined group and is replaced by the team's
				// ext server value when that value is non-empty.
				String groupId = UserAccountStore.getInstance(mActivity).getJoinGroupId();
				if (mTeam != null) {
					if (!TextUtils.isEmpty(mTeam.getExtServer())) {
						groupId = mTeam.getExtServer();
					}
				}
				GroupApi api = new GroupApi(mActivity);
				api.leaveGroup(groupId, new BaseNetRequest.TaskCallback() {
					@Override
					public void onFail(Object customMsg) {
						loadingView.hideAll();
						ToastUtil.showToast(mActivity, R.string.exit_fail);
					}

					@Override
					public void onStart(Object customMsg) {
						loadingView.showLoading();
					}

					@Override
					public void onSuccess(Object customMsg) {
						// On success the stored joined group is cleared, a GroupPosition(2) event
						// is posted, RESULT_OK is set and the screen closes.
						UserAccountStore.getInstance(mActivity).setJoinGroup("", "");
						loadingView.hideAll();
						EventBus.getDefault().post(new GroupPosition(2));
						ToastUtil.showToast(mActivity, R.string.exit_success);
						setResult(Activity.RESULT_OK);
						close();
					}

					public void onTaskCancel() {
					}
				});
			}
		});
		// The dialog is queued through DialogQueue instead of being shown directly.
		DialogQueue.getInstance().enqueue(dialog);
	}

	/**
	 * ************************************* 监听 ***************************************
	 */

	private void registerObservers(boolean register) {
		NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
		NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
		registerUserInfoChangedObserver(register);
		registerGroupCallback(register);
	}

	/**
	 * Receives the synced group info and passes group_level to the other section; a failed result
	 * is ignored.
	 */
	private SimpleCallback<GroupExtroBean.GroupExtroBody> simpleCallback = new SimpleCallback<GroupExtroBean.GroupExtroBody>() {
		@Override
		public void onResult(boolean success, GroupExtroBean.GroupExtroBody result, int code) {
			if (success) {
				if (mTeamOtherView != null) {
					mTeamOtherView.setData(result.group_level);
				}
			}
		}
	};

	private void registerGroupCallback(boolean register) {
		if (!GroupDialogs.isCurrentUserId(mActivity, teamId)) {
			return;
		}
		if (register) {
			GroupDialogs.addCallback(simpleCallback);
		} else {
			GroupDialogs.removeCallback(simpleCallback);
		}
	}


	private void registerUserInfoChangedObserver(boolean register) {
		if (register) {
			// Created once and reused, so the same instance is unregistered later; any user info
			// change redraws the grid from the current members.
			if (userInfoObserver == null) {
				userInfoObserver = accounts -> {
					mTeamMemberView.setData(members);
				};
			}
			NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
		} else {
			NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
		}
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when context is not an Activity, because Android requires it to
	 * start an activity from such a context.
	 */
	public static void start(Context context, String id) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_ID, id);
		intent.setClass(context, AdvancedTeamInfoActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

}
