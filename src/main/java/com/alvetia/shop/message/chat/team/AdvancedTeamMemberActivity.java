/*
 * Lists all members of one team, sorted, in a single-column RecyclerView, and shows an edit action
 * only to the team's creator. onCreate reads the team id, builds the adapter and registers
 * observers. It then loads the team from the cache or a fetch, which sets the edit button's
 * visibility, and fetches the member list. Observers replace updated members in place, drop
 * removed ones and close the screen when the team is removed, and each change refreshes the
 * adapter.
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
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.adapter.TeamNumberListAdapter;
import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.alvetia.shop.message.module.user.UserInfoObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvancedTeamMemberActivity extends BaseActivity {
	private static final String EXTRA_ID = "EXTRA_ID";

	private String teamId;
	private List<TeamMember> members;
	private LoadingView loadingView;

	private TextView text_right;
	private RecyclerView mRecyclerView;
	private TeamNumberListAdapter adapter;

	private UserInfoObserver userInfoObserver;
	/**
	 * Removals are filtered to this team, then the first listed member for each account is
	 * dropped.
	 */
	private TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
		@Override
		public void onRemoveTeamMember(List<TeamMember> members) {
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

			// Only members already in the list are replaced; accounts that are new in an update
			// are not added here.
			for (TeamMember member : teamMemberList) {
				for (TeamMember m : AdvancedTeamMemberActivity.this.members) {
					if (member.getAccount().equals(m.getAccount())) {
						int index = AdvancedTeamMemberActivity.this.members.indexOf(m);
						AdvancedTeamMemberActivity.this.members.set(index, member);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	};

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
			// Removal of this team closes the screen.
			if (team.getId().equals(teamId)) {
				close();
			}
		}
	};

	/**
	 * ******************************** 入口 ****************************************
	 */

	public static void start(Activity context, String teamId) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_ID, teamId);
		intent.setClass(context, AdvancedTeamMemberActivity.class);
		context.startActivity(intent);
	}

	/**
	 * ************************************* 生命周期 ***************************************
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_team_member);

		parseIntentData();
		findViews();
		initAdapter();
		// Observers are registered before the loads so changes during the fetches still arrive;
		// initAdapter has already created members for them to work on.
		registerObservers(true);
		loadTeamInfo();
		requestData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller, with an empty Intent.
		setResult(Activity.RESULT_OK, new Intent());
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		registerObservers(false);
		super.onDestroy();
	}


	/**
	 * ******************************** 初始化 ***********************************
	 */

	private void parseIntentData() {
		teamId = getIntent().getStringExtra(EXTRA_ID);
	}

	private void findViews() {
		RelativeLayout headerview = findViewById(R.id.headerview);
		setTheme(headerview);
		findViewById(R.id.back).setOnClickListener(view -> {
			close();
		});
		((TextView) findViewById(R.id.title_text)).setText("小组成员");
		// Edit opens TeamMemberDeleteActivity for this team; updateTeamInfo hides it unless the
		// current account created the team.
		text_right = findViewById(R.id.right_text);
		text_right.setText("编辑");
		text_right.setOnClickListener(view -> {
			TeamMemberDeleteActivity.start(mActivity,teamId);
		});
		mRecyclerView = findViewById(R.id.mRecyclerView);
		loadingView = findViewById(R.id.loading_view);
		loadingView.setCallback(() -> {
		});
	}

	private void initAdapter() {
		members = new ArrayList<>();
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
		mRecyclerView.setLayoutManager(virtualLayoutManager);
		adapter = new TeamNumberListAdapter(mActivity, new LinearLayoutHelper());
		mRecyclerView.setAdapter(adapter);
	}

	// 加载群信息：如果缓存没有，去服务器拉
	private void loadTeamInfo() {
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
		// A null team hides the edit button, the same as a team created by another account.
		if (team != null && TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) {
			text_right.setVisibility(View.VISIBLE);
		} else {
			text_right.setVisibility(View.GONE);
		}
	}


	private void requestData() {
		NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, (b, teamMemberList, i) -> {
			if (b && teamMemberList != null && !teamMemberList.isEmpty()) {
				updateTeamMember(teamMemberList);
			}
		});
	}

	/**
	 * Replaces the whole list with the fetch result, sorts it with the shared member comparator
	 * and passes it to the adapter; null or empty input leaves the list unchanged.
	 */
	private void updateTeamMember(List<TeamMember> newMembers) {
		if (newMembers == null || newMembers.isEmpty()) {
			return;
		}

		members.clear();
		members.addAll(newMembers);
		// sort members;
		Collections.sort(members, TeamHelper.teamMemberComparator);
		adapter.setDatas(members);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes the first member matching each account; the break stops the iteration right after
	 * the removal, and the adapter is refreshed once at the end.
	 */
	private void removeMembers(List<String> accounts) {
		if (accounts == null || accounts.size() == 0) {
			return;
		}

		for (String account : accounts) {
			for (TeamMember m : members) {
				if (m.getAccount().equals(account)) {
					members.remove(m);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * ************************************* 监听 ***************************************
	 */

	private void registerObservers(boolean register) {
		NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
		NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
		registerUserInfoChangedObserver(register);
	}


	private void registerUserInfoChangedObserver(boolean register) {
		if (register) {
			if (userInfoObserver == null) {
				// Created once so that unregistering uses the same instance; any user info change
				// redraws the rows.
				userInfoObserver = accounts -> {
					adapter.notifyDataSetChanged();
				};
			}
			NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
		} else {
			NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
		}
	}
}
