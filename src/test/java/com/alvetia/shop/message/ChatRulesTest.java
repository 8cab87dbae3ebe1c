/*
 * Robolectric tests check the chat rules behind the message jobs against a stub backend that is
 * started before and stopped after each test. One test pushes custom team messages through every
 * filter registered on the message service, reading the filter list by reflection. Another orders
 * the team member list with the app's comparator and reads display names before and after the
 * service answers. The last two drive the group join dialog and the red packet send failures, and
 * inspect the most recently shown dialog. The UI helpers click, text, row and openTeamChat come
 * from ChatJobsTest.
 */
package com.alvetia.shop.message;

import static com.alvetia.shop.message.ChatJobsTest.click;
import static com.alvetia.shop.message.ChatJobsTest.openTeamChat;
import static com.alvetia.shop.message.ChatJobsTest.row;
import static com.alvetia.shop.message.ChatJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBody;
import com.alvetia.shop.message.attachment.CouponAttachment;
import com.alvetia.shop.message.attachment.RedPacketAttachment;
import com.alvetia.shop.message.chat.TeamMessageActivity;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.redpacket.RedPacketUtils;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;
import com.alvetia.shop.message.group.GroupDialogs;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the message jobs rest on: the opened-packet filter, member order and names, the group and red packet branches. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Before
    public void setUp() {
        // Every test needs a running backend to answer the app's requests; tearDown stops it so
        // the next setUp can start it again.
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** An opened-packet notice enters the chat only when it is whole and the user sent or opened the packet. */
    @Test
    public void openedPacketNoticesPassOnlyWhenTheUserTookPart() throws Exception {
        AppHost.start();
        // The stored uid is the user the filters compare against. The first case has the user as
        // sender and the second as opener, so both pass. The third has the user in neither role
        // and is dropped. The fourth has empty opener fields and is dropped even though the user
        // sent it.
        UserAccountStore.getInstance(AppHost.app()).setUid("100001");
        assertFalse(ignored(RedPacketAttachment.create("100001", "望京小王", "100002", "琳琳", "p1", 0)));
        assertFalse(ignored(RedPacketAttachment.create("100002", "琳琳", "100001", "望京小王", "p1", 0)));
        assertTrue(ignored(RedPacketAttachment.create("100002", "琳琳", "100003", "码农", "p1", 0)));
        assertTrue(ignored(RedPacketAttachment.create("100001", "望京小王", "", "", "p1", 0)));
        // A coupon attachment is no opened-packet notice, so no filter drops it.
        assertFalse(ignored(new CouponAttachment()));
    }

    /** The owner comes first and the others keep their order; a member is named by the nickname the service holds. */
    @Test
    public void teamMembersListTheOwnerFirstUnderTheirNicknames() {
        AppHost.start();
        List<TeamMember> members = new ArrayList<>();
        // queryMemberList answers asynchronously and the callback only fills the list, so the
        // settle below must let the answer arrive before sorting.
        NIMClient.getService(TeamService.class).queryMemberList("3000001").setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                members.addAll(result);
            }
        });
        AppHost.settle(500);
        // Reversing first means the comparator, not the order the service returned, must bring the
        // owner to the front. Collections.sort is stable, so members the comparator ranks equal
        // keep their reversed order.
        Collections.reverse(members);
        Collections.sort(members, TeamHelper.teamMemberComparator);
        assertEquals(TeamMemberType.Owner, members.get(0).getType());
        assertEquals("ft100001", members.get(0).getAccount());
        // The first lookup gives back the account itself because the nickname is not yet held.
        // After the settle, the same call returns the nickname.
        assertEquals("ft100002", TeamHelper.getTeamMemberDisplayName("3000001", "ft100002"));
        AppHost.settle(500);
        assertEquals("爱逛街的琳琳", TeamHelper.getTeamMemberDisplayName("3000001", "ft100002"));
    }

    /** In a group, joining another asks first; 再看看 keeps the user where they are. */
    @Test
    public void declinedJoinKeepsTheCurrentGroup() throws Exception {
        // This account is already in a group, so joining another by code shows a confirmation
        // first.
        TeamMessageActivity chat = openTeamChat("13800000002");
        GroupDialogs.joinGroupByCode(chat, "1003", false);
        AppHost.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("您已经在一个小组了，加入新的小组后"));
        // btn_ok is the decline button in this dialog. The member list is then fetched straight
        // from the stub server, not through the app, to show the user still belongs to the current
        // team.
        click(confirm.findViewById(R.id.btn_ok));
        AppHost.settle(500);
        assertTrue(AppHost.fetch(AppHost.server.url() + "/im/members?tid=3000001").contains("ft100002"));
    }

    /** 502 (alone in the group) offers the invite page; 501 (not yet sendable) only the wait button. */
    @Test
    public void sendFailures501And502ShowTheirDialogs() throws Exception {
        // The user is alone in this team, so sending the new-user packet fails with 502 and the
        // alone dialog appears.
        TeamMessageActivity chat = openTeamChat("13800000003", "中关村广场小组");
        chat.findViewById(R.id.layout_send_redbag).performClick();
        SendRedPacketActivity send = AppHost.follow(SendRedPacketActivity.class);
        AppHost.settle(1000);
        click(row(send.findViewById(R.id.recycleryview), "新人红包").findViewById(R.id.layout_rpitem_send));
        AppHost.settle(1000);
        Dialog alone = ShadowDialog.getLatestDialog();
        assertTrue(text(alone.getWindow().getDecorView()).contains("小组里只有你一个人"));
        // In the alone dialog, btn_cancel is the invite button; clicking it starts a web page
        // whose webUrl ends with the invite path.
        View invite = alone.findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, invite.getVisibility());
        click(invite);
        assertTrue(ChatJobsTest.next().getStringExtra("webUrl").endsWith("/ucs/invite/my"));

        // The first dialog is dismissed so that the next latest dialog can be told apart from it.
        alone.dismiss();
        java.lang.reflect.Field field = SendRedPacketActivity.class.getDeclaredField("mItems");
        field.setAccessible(true);
        String waiting = null;
        // The item with status 0 is the one not yet sendable. If several exist, the last one wins;
        // if none exist, waiting stays null.
        for (RedPacketBody item : (List<RedPacketBody>) field.get(send)) if (item.status == 0) waiting = item.itemid;
        // The send goes straight through RedPacketUtils rather than through a row button.
        RedPacketUtils.sendRedPacket(send, waiting, null);
        AppHost.settle(1000);
        Dialog notYet = ShadowDialog.getLatestDialog();
        assertTrue(notYet != alone && notYet.isShowing());
        assertTrue(text(notYet.getWindow().getDecorView()).contains("再等等"));
        assertFalse(text(notYet.getWindow().getDecorView()).contains("去邀请好友"));
    }

    /**
     * Builds a custom team message around the attachment and offers it to each filter in the
     * message service's private filters list. The results are OR-ed with |=, so every filter runs
     * and any single ignore makes the result true. With no filters registered, the result is
     * false.
     */
    private static boolean ignored(MsgAttachment attachment) throws Exception {
        java.lang.reflect.Field field = NIMClient.getService(MsgService.class).getClass().getDeclaredField("filters");
        field.setAccessible(true);
        boolean ignore = false;
        for (IMMessageFilter filter : (List<IMMessageFilter>) field.get(NIMClient.getService(MsgService.class))) {
            ignore |= filter.shouldIgnore(MessageBuilder.createCustomMessage("3000001", SessionTypeEnum.Team, attachment));
        }
        return ignore;
    }
}
