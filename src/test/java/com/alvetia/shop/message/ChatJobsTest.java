/*
 * Robolectric tests that drive the app's messages tab, team and one-to-one chats, red packets,
 * groups and invite codes through real clicks on the running activities. Each test starts a local
 * server in setUp, logs in by phone number through AppHost, and walks from MainActivity into the
 * next screen with AppHost.follow. Results are checked in the views and, where state lives on the
 * server, by fetching its /im endpoints. The static helpers at the end find lists and rows by
 * visible text, and they lay lists out at full length so every row exists as a view. Rows, the
 * screens they open and the started intents are all consumed in the order the user would produce
 * them.
 */
package com.alvetia.shop.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alvetia.shop.scheme.SchemeRouter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.P2PMessageActivity;
import com.alvetia.shop.message.chat.TeamMessageActivity;
import com.alvetia.shop.message.chat.WatchMessagePictureActivity;
import com.alvetia.shop.message.chat.WatchVideoActivity;
import com.alvetia.shop.message.chat.helper.SessionHelper;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderLocation;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderPicture;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderVideo;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.redpacket.RedPacketDetailActivity;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;
import com.alvetia.shop.message.chat.team.AdvancedTeamInfoActivity;
import com.alvetia.shop.message.chat.team.AdvancedTeamMemberActivity;
import com.alvetia.shop.message.chat.team.TeamMemberDeleteActivity;
import com.alvetia.shop.message.group.CreateGroupActivity;
import com.alvetia.shop.message.group.NearbyGroupGuideDialog;
import com.alvetia.shop.sound.RingerSoundPlayer;
import com.alvetia.shop.message.group.GroupLevelActivity;
import com.alvetia.shop.message.group.NearbyGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The messages tab, team chat and red packet jobs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * A fresh server per test keeps the teams, members and packets changed by one test from being
     * seen by the next.
     */
    @Before
    public void setUp() {
        AppHost.startServer();
    }

    /**
     * Stopped after each test, including failed ones, so the next setUp can start it again.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The team chat from the recent list; a red packet sent shows the server's card, a typed text shows sent. */
    @Test
    public void teamChatShowsTheServersRedPacketCardAndASentText() {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        // The recent list is the first RecyclerView found under the fragment container; the team
        // row is picked by its visible name.
        click(row(list(main.findViewById(R.id.fragment_container)), "望京SOHO小组"));
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        AppHost.settle(1000);
        RecyclerView messages = chat.findViewById(R.id.message_list_view);
        // The group's creation notice is in the history the chat loads when it opens.
        assertNotNull(row(messages, "创建了小组"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.text_banner).getVisibility());

        chat.findViewById(R.id.layout_send_redbag).performClick();
        SendRedPacketActivity send = AppHost.follow(SendRedPacketActivity.class);
        AppHost.settle(1000);
        // The send button inside the package's own row is clicked, not the row itself; click
        // asserts that it has a listener.
        click(row(send.findViewById(R.id.recycleryview), "新人红包").findViewById(R.id.layout_rpitem_send));
        AppHost.settle(1500);
        // Only the start of the toast is checked, since its tail may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("红包已发送到小组内"));
        // The send screen stays open after sending, so it is finished by hand; the chat can then
        // show the card that arrives during the 3000 ms settle.
        send.finish();
        AppHost.settle(3000);
        // row polls the message list until the card's text appears, so a card arriving late still
        // passes.
        View card = row(messages, "新人红包");
        assertNotNull(card.findViewById(R.id.view_bg));

        ((EditText) chat.findViewById(R.id.message_input_text)).setText("大家好");
        chat.findViewById(R.id.message_send_button).performClick();
        AppHost.settle(500);
        // The sender's own portrait is the right-hand one, so a visible right portrait shows that
        // the text went out as the user's own message.
        assertEquals(View.VISIBLE, row(messages, "大家好").findViewById(R.id.message_item_portrait_right).getVisibility());
    }

    /** Logged out, the messages tab offers the SMS login, the Taobao login and the help page. */
    @Test
    public void loggedOutTabOpensTheLoginsAndTheHelpPage() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(300);
        // With no login the tab shows this panel in place of the recent list.
        View noLogin = main.findViewById(R.id.no_login_view);
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        click(noLogin.findViewById(R.id.login_button));
        // next consumes the oldest started intent, so each click here is matched with its own
        // launch.
        assertEquals("com.alvetia.shop.user.UserLoginActivity", next().getComponent().getClassName());
        click(noLogin.findViewById(R.id.title_right_text));
        // The help page goes through a web activity whose URL is passed in the webUrl extra.
        assertTrue(next().getStringExtra("webUrl").endsWith("/client/help_hb.htm"));
        // These properties are set only around the click and cleared in finally, so even a failed
        // click cannot leave them set for other tests.
        System.setProperty("alibc.nick", "淘宝用户");
        System.setProperty("alibc.openid", "tb-openid-1");
        try {
            click(noLogin.findViewById(R.id.login_use_taobao));
            AppHost.settle(1500);
        } finally {
            System.clearProperty("alibc.nick");
            System.clearProperty("alibc.openid");
        }
        // Once the login succeeds the panel hides, which shows the tab moved to its logged-in
        // state.
        assertEquals(View.GONE, noLogin.getVisibility());
    }

    /** In a group the tab lists the task rows, then the chats newest first; the badge is their unread sum; reading a chat clears its count and lowers the badge. */
    @Test
    public void recentChatsCountTheUnreadInTheTabBadge() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000002");
        TextView badge = main.findViewById(R.id.main_unread);
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        // Popups shown after login would otherwise cover the list, and some tests count on no
        // dialog being open.
        closeDialogs();
        RecyclerView recents = list(main.findViewById(R.id.fragment_container));
        // Waiting for the last expected row makes sure the whole list is bound before it is read
        // below.
        row(recents, "小淘助手");
        List<String> rows = new ArrayList<>();
        int sum = 0;
        // Each row's text is its visible texts joined with '|'; field 0 is the title and field 2
        // must be the unread count. A row whose third field is not a number makes parseInt throw.
        // For example, counts 1, 0, 2, 3 and 4 give a sum of 10, which the badge must show.
        for (int i = 0; i < recents.getChildCount(); i++) {
            String[] fields = text(recents.getChildAt(i)).split("\\|");
            rows.add(fields[0]);
            sum += Integer.parseInt(fields[2]);
        }
        // The three fixed rows come first and the chats follow, newest first.
        assertEquals(List.of("任务中心", "红包助手", "账户通知", "望京SOHO小组", "小淘助手"), rows);
        assertEquals(String.valueOf(sum), badge.getText().toString());

        // The team's count is read before opening it, so the drop in the badge can be checked
        // afterwards.
        int unread = Integer.parseInt(text(row(recents, "望京SOHO小组")).split("\\|")[2]);
        click(row(recents, "望京SOHO小组"));
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        chat.finish();
        AppHost.settle(1000);
        // split drops the empty piece after the final '|', so this counts the visible texts only;
        // exactly three are left once the count is cleared.
        assertEquals(3, text(row(recents, "望京SOHO小组")).split("\\|").length);
        // The check is at most, not equal, because reading the chat may also clear other counts
        // while the badge updates.
        assertTrue(Integer.parseInt(badge.getText().toString()) <= sum - unread);

        // a new message from the helper moves its chat above the team and raises the badge
        int before = Integer.parseInt(badge.getText().toString());
        // The server's /im/send pushes a text from the helper account to the logged-in account, as
        // if the helper had sent it.
        AppHost.fetch(AppHost.server.url() + "/im/send?session_type=P2P&from=ft_helper&to=" + NimUIKit.getAccount()
                + "&type=text&content=" + java.net.URLEncoder.encode("新任务上线啦", "UTF-8"));
        AppHost.settle(2000);
        row(recents, "新任务上线啦");
        // Index 3 is the first slot after the three fixed rows, so the helper's chat must now lead
        // the chats and the team must follow it.
        String helper = text(recents.getChildAt(3));
        assertTrue(helper, helper.startsWith("小淘助手|") && helper.contains("新任务上线啦"));
        assertTrue(text(recents.getChildAt(4)).startsWith("望京SOHO小组|"));
        // One new message must raise the badge by exactly one.
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
    }

    /** The custom messages {"type":n,"data":{}} are each drawn by their view holder; taps open their url. */
    @Test
    public void customMessagesAreDrawnByTheirViewHolders() {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000002");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        click(row(list(main.findViewById(R.id.fragment_container)), "小淘助手"));
        P2PMessageActivity chat = AppHost.follow(P2PMessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.message_list_view);
        View coupon = row(messages, "夏季新款碎花雪纺连衣裙女中长款");
        assertTrue(text(coupon).contains("99.00"));
        // the picture keeps the 245:165 shape of the chat width, so it shows
        assertTrue(coupon.findViewById(R.id.pic_img).getLayoutParams().height > 0);
        assertNotNull(row(messages, "看视频摘桃子、发红包抢红包").findViewById(R.id.image_pic));
        assertNotNull(row(messages, "金币到账通知").findViewById(R.id.text_amount));
        // A custom type with no view holder is drawn as this fallback text.
        row(messages, "[当前版本暂不支持查看此消息，请升级客户端]");
        View buttons = row(messages, "新人任务");
        assertTrue(text(buttons).contains("去完成"));
        // The action button opens its url, which here leads to the task center activity.
        click(buttons.findViewById(R.id.text_action));
        assertEquals("com.alvetia.shop.task.TaskCenterActivity", next().getComponent().getClassName());
        // A tap on the coupon's content area opens the product page.
        click(coupon.findViewById(R.id.message_item_content));
        assertEquals("com.alvetia.shop.product.ProductDetailActivity", next().getComponent().getClassName());
    }

    /** The system user's picture, video and location come fetched and drawn by their view holders; taps open the picture, the video and AMap's navigation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureVideoAndLocationMessagesOpenTheirViewers() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000002");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        View helper = row(list(main.findViewById(R.id.fragment_container)), "小淘助手");
        // Called before opening the chat, whose rows are bound as it opens.
        AppHost.knowVideoFrames();
        click(helper);
        P2PMessageActivity chat = AppHost.follow(P2PMessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.message_list_view);
        View location = row(messages, "北京市朝阳区望京SOHO");
        // holder maps the row's view type back to its MsgViewHolder class.
        assertEquals(MsgViewHolderLocation.class, holder(messages, location));
        View picture = null, video = null;
        // The picture and video rows have no text to find them by, so they are found by their view
        // holder class.
        for (int i = 0; i < messages.getChildCount(); i++) {
            Class<?> type = holder(messages, messages.getChildAt(i));
            if (type == MsgViewHolderPicture.class) picture = messages.getChildAt(i);
            if (type == MsgViewHolderVideo.class) video = messages.getChildAt(i);
        }
        assertNotNull(picture);
        assertNotNull(video);

        click(picture.findViewById(R.id.message_item_content));
        WatchMessagePictureActivity viewer = AppHost.follow(WatchMessagePictureActivity.class);
        // The viewer gets the whole message in the message extra; its attachment path is where the
        // picture was saved.
        String path = ((FileAttachment) ((IMMessage) viewer.getIntent().getSerializableExtra("message")).getAttachment()).getPath();
        // A path under the app's files directory shows the picture was downloaded to local
        // storage.
        assertTrue(path, path.startsWith(AppHost.app().getFilesDir().getPath()));
        byte[] file = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        // The top-left pixel of the saved file is the reference that both the thumbnail and the
        // full viewer must show.
        int colour = BitmapFactory.decodeByteArray(file, 0, file.length).getPixel(0, 0);
        assertEquals(colour, pixel(picture.findViewById(R.id.message_item_thumb_thumbnail)));
        // The viewer's image is the first child of its content root.
        assertEquals(colour, pixel(((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)));

        assertNotNull(((ImageView) video.findViewById(R.id.message_item_thumb_thumbnail)).getDrawable());
        click(video.findViewById(R.id.message_item_content));
        ViewGroup player = AppHost.follow(WatchVideoActivity.class).findViewById(android.R.id.content);
        // The VideoView sits one level down in the player's layout; its shadow records the path
        // that was handed to it.
        String played = shadowOf((VideoView) ((ViewGroup) player.getChildAt(0)).getChildAt(0)).getVideoPath();
        assertTrue(played, played.startsWith(AppHost.app().getFilesDir().getPath()) && played.endsWith(".mp4"));

        // The shadow package manager then reports this package as installed, so the location tap
        // opens its navigation URI.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(AppHost.app().getPackageManager()).installPackage(amap);
        click(location.findViewById(R.id.message_item_content));
        Uri navi = next().getData();
        // Scheme and host are compared together; the coordinates come from the location message's
        // query parameters.
        assertEquals("androidamap://navi", navi.getScheme() + "://" + navi.getHost());
        assertEquals("39.9966", navi.getQueryParameter("lat"));
        assertEquals("116.4807", navi.getQueryParameter("lon"));
    }

    /** Without a group the tab lists POIs; 创建小组 → a POI → "创建成功", the team chat with the congratulations, the user its owner. */
    @Test
    public void createsAGroupAtAPoiAndBecomesItsOwner() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13900000001");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        RecyclerView pois = list(main.findViewById(R.id.fragment_container));
        // With no group, the tab lists points of interest; one with no leader offers to claim it,
        // and one with a group offers to join.
        assertTrue(text(row(pois, "组长空缺")).contains("抢占组长"));
        assertTrue(text(row(pois, "陆家嘴中心")).contains("加入领红包"));
        TextView title = main.findViewById(R.id.title_right_text);
        // The title's right text depends on whether the user is in a group: 创建小组 here, 附近的小组 in
        // the join test.
        assertEquals("创建小组", title.getText().toString());
        click(title);
        CreateGroupActivity create = AppHost.follow(CreateGroupActivity.class);
        AppHost.settle(1000);
        click(row(create.findViewById(R.id.recycler_view), "世纪公园").findViewById(R.id.join_button));
        AppHost.settle(1000);
        // The toast confirms creation before the team chat opens.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        AppHost.follow(TeamMessageActivity.class);
        // The newest dialog, shown over the new chat, holds the congratulations for becoming the
        // group's leader.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您成为组长"));
        String teams = AppHost.fetch(AppHost.server.url() + "/im/teams?accid=" + NimUIKit.getAccount());
        // The server must list the new team with this account as its creator.
        assertTrue(teams, teams.contains("世纪公园") && teams.contains("\"creator\":\"" + NimUIKit.getAccount() + "\""));
    }

    /** 附近的小组 lists groups; joining while in a group asks first, then "加入成功", the team chat, a member there. */
    @Test
    public void joinsANearbyGroupAfterConfirmingToLeaveTheCurrentOne() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000003");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        TextView title = main.findViewById(R.id.title_right_text);
        assertEquals("附近的小组", title.getText().toString());
        click(title);
        NearbyGroupActivity nearby = AppHost.follow(NearbyGroupActivity.class);
        AppHost.settle(1000);
        View group = row(nearby.findViewById(R.id.recycler_view), "陆家嘴中心");
        assertTrue(text(group).contains("加入领红包"));
        click(group.findViewById(R.id.join_button));
        // Joining while already in a group shows a confirmation first instead of joining at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("您已经在一个小组了"));
        // In this dialog btn_cancel is the button that goes ahead; after it the join completes and
        // the toast follows.
        click(confirm.findViewById(R.id.btn_cancel));
        AppHost.settle(1000);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        // The team chat's account extra is the team id, which the members endpoint takes as tid.
        String members = AppHost.fetch(AppHost.server.url() + "/im/members?tid=" + chat.getIntent().getStringExtra("account"));
        assertTrue(members, members.contains(NimUIKit.getAccount()));
    }

    /** The system user's chat lists its welcome, has no input and shows its buttons, each opening its url. */
    @Test
    public void p2pChatWithTheSystemUserShowsItsButtons() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000002");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        click(row(list(main.findViewById(R.id.fragment_container)), "小淘助手"));
        P2PMessageActivity chat = AppHost.follow(P2PMessageActivity.class);
        AppHost.settle(1000);
        row(chat.findViewById(R.id.message_list_view), "欢迎来到返利商城");
        // The system user's chat hides the input and shows button links in its place.
        assertEquals(View.GONE, chat.findViewById(R.id.message_input_layout).getVisibility());
        View buttons = chat.findViewById(R.id.layout_bottom_btn);
        assertTrue(text(buttons).contains("任务中心") && text(buttons).contains("邀请好友"));
        click(buttons.findViewById(R.id.text_buy_goods));
        assertEquals("com.alvetia.shop.task.TaskCenterActivity", next().getComponent().getClassName());

        // the peer's typing notice (custom notification {"id":1}) shows the hint for a while
        View typing = chat.findViewById(R.id.text_input_status);
        AppHost.fetch(AppHost.server.url() + "/im/send?session_type=P2P&from=ft_helper&to=" + NimUIKit.getAccount()
                + "&type=notification&content=" + java.net.URLEncoder.encode("{\"id\":1}", "UTF-8"));
        // Polls every 50 ms for up to 3000 ms, since the notification reaches the chat
        // asynchronously.
        for (int i = 0; i < 60 && typing.getVisibility() != View.VISIBLE; i++) AppHost.settle(50);
        assertEquals(View.VISIBLE, typing.getVisibility());
        // The hint hides itself again within a second of showing.
        AppHost.settle(1000);
        assertEquals(View.GONE, typing.getVisibility());
    }

    /** Team info lists the members; exit with confirm → the server no longer has the user in the team. */
    @Test
    public void teamInfoListsMembersAndExitLeavesTheTeam() throws Exception {
        TeamMessageActivity chat = openTeamChat("13800000002");
        click(chat.findViewById(R.id.image_more));
        AdvancedTeamInfoActivity info = AppHost.follow(AdvancedTeamInfoActivity.class);
        AppHost.settle(1000);
        // The member list is laid out in full, so members beyond the first screen are included in
        // the text.
        String shown = text(expand(info.findViewById(R.id.mRecyclerView)));
        assertTrue(shown, shown.contains("望京小王") && shown.contains("爱逛街的琳琳"));
        click(info.findViewById(R.id.text_team_exit));
        // In the exit confirmation, btn_cancel is the button that goes ahead with leaving.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        AppHost.settle(1000);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        // body strips the response envelope, so an empty array means the server lists no team for
        // the user.
        assertEquals("[]", body(AppHost.fetch(AppHost.server.url() + "/im/teams?accid=" + NimUIKit.getAccount())));
    }

    /** The owner removes a member through the member list → the server's members are without them. */
    @Test
    public void ownerRemovesAMember() throws Exception {
        TeamMessageActivity chat = openTeamChat("13800000001");
        // Read before leaving the chat, since the member check at the end needs the team id.
        String tid = chat.getIntent().getStringExtra("account");
        click(chat.findViewById(R.id.image_more));
        AdvancedTeamInfoActivity info = AppHost.follow(AdvancedTeamInfoActivity.class);
        AppHost.settle(1000);
        // Laying out the info list is needed before the all-members entry below it exists as a
        // view to click.
        expand(info.findViewById(R.id.mRecyclerView));
        click(info.findViewById(R.id.text_all_number));
        AdvancedTeamMemberActivity members = AppHost.follow(AdvancedTeamMemberActivity.class);
        click(members.findViewById(R.id.right_text));
        TeamMemberDeleteActivity delete = AppHost.follow(TeamMemberDeleteActivity.class);
        AppHost.settle(1000);
        // Tapping a member's row selects them; the right-hand title text then asks for the
        // removal, and the dialog confirms it.
        click(row(delete.findViewById(R.id.recycler), "爱逛街的琳琳"));
        click(delete.findViewById(R.id.right_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        AppHost.settle(1000);
        String left = AppHost.fetch(AppHost.server.url() + "/im/members?tid=" + tid);
        // The owner must still be a member while the removed member's account is gone.
        assertTrue(left, left.contains(NimUIKit.getAccount()) && !left.contains("ft100002"));
    }

    /** Team info → level → the group's level and tomorrow's packets; 去做任务 opens the task center. */
    @Test
    public void groupLevelShowsTheLevelAndOpensTasks() {
        TeamMessageActivity chat = openTeamChat("13800000001");
        click(chat.findViewById(R.id.image_more));
        AdvancedTeamInfoActivity info = AppHost.follow(AdvancedTeamInfoActivity.class);
        AppHost.settle(1000);
        expand(info.findViewById(R.id.mRecyclerView));
        click(info.findViewById(R.id.layout_level));
        GroupLevelActivity level = AppHost.follow(GroupLevelActivity.class);
        AppHost.settle(1000);
        String shown = text(expand(level.findViewById(R.id.recycler_view)));
        // The (?s) flag lets .* run across line breaks, so the check passes if any shown text has
        // digits followed by 个.
        assertTrue(shown, shown.matches("(?s).*\\d+个.*"));
        assertNotNull(level.findViewById(R.id.level_icon));
        click(level.findViewById(R.id.task_center_button));
        assertEquals("com.alvetia.shop.task.TaskCenterActivity", next().getComponent().getClassName());
    }

    /** The card opens the red packet: the amount and takers, the opened tip in the chat, the card marked taken. */
    @Test
    public void openingTheCardTakesTheRedPacket() {
        TeamMessageActivity chat = openTeamChat("13800000001");
        RecyclerView messages = chat.findViewById(R.id.message_list_view);
        sendRedPacket(chat);
        click(row(messages, "新人红包").findViewById(R.id.message_item_content));
        RedPacketDetailActivity detail = AppHost.follow(RedPacketDetailActivity.class);
        AppHost.settle(1000);
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("望京小王"));
        // status 1 asks for raw/product_video_remind; once the sound pool has loaded it, it plays
        android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getField(RingerSoundPlayer.getInstance(), "soundPool");
        // Reporting the sound as loaded runs the pool's load-complete handling, which is what
        // plays it; the check then needs that play.
        shadowOf(pool).notifyResourceLoaded(R.raw.product_video_remind, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.product_video_remind));
        // The amount is kept to compare with the second opening.
        String amount = ((TextView) detail.findViewById(R.id.text_coin)).getText().toString();
        detail.finish();
        AppHost.settle(500);
        // Back in the chat, the card is marked as taken and the chat holds the take notice.
        assertTrue(text(row(messages, "新人红包")).contains("已领取"));
        row(messages, "领取了");

        // a second take answers 2 (had): the same amount, no second tip
        click(row(messages, "新人红包").findViewById(R.id.message_item_content));
        RedPacketDetailActivity again = AppHost.follow(RedPacketDetailActivity.class);
        AppHost.settle(1000);
        assertEquals(amount, ((TextView) again.findViewById(R.id.text_coin)).getText().toString());
        assertTrue(text(again.getWindow().getDecorView()).contains("已存入金币账户"));
        again.finish();
        AppHost.settle(500);
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // times 领取了 occurs; for example "a领取了b领取了" splits into three pieces, which counts two.
        assertEquals(1, text(expand(messages)).split("领取了", -1).length - 1);
    }

    /** The owner sends a packet and leaves: the guide shows once, the packet's card answers 10 (no right); the member left is promoted and sees the notice. */
    @Test
    public void anOwnerWhoLeavesHasNoRightToThePacketAndTheMemberIsPromoted() {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        click(row(list(main.findViewById(R.id.fragment_container)), "望京SOHO小组"));
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        AppHost.settle(1000);
        sendRedPacket(chat);
        click(chat.findViewById(R.id.image_more));
        AdvancedTeamInfoActivity info = AppHost.follow(AdvancedTeamInfoActivity.class);
        AppHost.settle(1000);
        click(info.findViewById(R.id.text_team_exit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // The longer settle leaves time for the exit to finish and for the guide dialog to show.
        AppHost.settle(2500);
        List<Dialog> guides = new ArrayList<>();
        // Every dialog shown so far is scanned, so a second guide shown at any point would fail
        // the count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NearbyGroupGuideDialog) guides.add(d);
        assertEquals(1, guides.size());
        click(guides.get(0).findViewById(R.id.close));

        // The card in the chat still open from before leaving is now tapped by a non-member.
        click(row(chat.findViewById(R.id.message_list_view), "新人红包").findViewById(R.id.message_item_content));
        AppHost.follow(RedPacketDetailActivity.class);
        AppHost.settle(1000);
        // The refusal is shown in a dialog over the detail screen and is dismissed before moving
        // on.
        String notice = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(notice, notice.contains("只有本小组的成员才能领取该红包") && notice.contains("获取发红包资格"));
        ShadowDialog.getLatestDialog().dismiss();

        // Logging out goes through the mine tab, the user info screen and its confirm dialog, and
        // then the other member logs in.
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.head_logout_panel).performClick();
        AppHost.follow(com.alvetia.shop.user.UserInfoActivity.class).findViewById(R.id.tv_exit).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppHost.login(main, "13800000002");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        click(row(list(main.findViewById(R.id.fragment_container)), "望京SOHO小组"));
        TeamMessageActivity promoted = AppHost.follow(TeamMessageActivity.class);
        AppHost.settle(1000);
        // The remaining member, now the leader, finds the promotion notice in the team chat.
        row(promoted.findViewById(R.id.message_list_view), "恭喜爱逛街的琳琳晋升为组长");
    }

    /** ftsq://invitecode → InviteCodeDialog: an unknown code shows the server's message; the inviter's code binds. */
    @Test
    public void inviteCodeBindsTheInviter() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13900000003");
        closeDialogs();
        // The inviter's code is taken from the server's invite page for that user; the digits
        // between the FT markers are what the user types.
        Matcher code = Pattern.compile("FT(\\d+)FT").matcher(AppHost.fetch(AppHost.server.url() + "/ucs/invite/my?uid=100001"));
        assertTrue(code.find());
        // Routing the scheme opens the invite-code dialog over the main screen.
        SchemeRouter.openOrWebView(main, "ftsq://invitecode", true);
        AppHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code_input)).setText("000000");
        click(dialog.findViewById(R.id.confirm_button));
        AppHost.settle(1000);
        TextView error = dialog.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(error.getText().toString().isEmpty());
        ((EditText) dialog.findViewById(R.id.code_input)).setText(code.group(1));
        click(dialog.findViewById(R.id.confirm_button));
        AppHost.settle(1000);
        assertEquals("邀请关系绑定成功，恭喜您获得10000金币", ShadowToast.getTextOfLatestToast());
        // A successful bind shows the reward toast and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    static TeamMessageActivity openTeamChat(String phone) {
        // Opens the shared fixture team, which every logged-in test account here can reach from
        // its recent list.
        return openTeamChat(phone, "望京SOHO小组");
    }

    /**
     * Repeats the login and tab steps of the tests above, closes startup popups, and returns the
     * team chat after its history has had 1000 ms to load.
     */
    static TeamMessageActivity openTeamChat(String phone, String team) {
        MainActivity main = AppHost.start();
        AppHost.login(main, phone);
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        closeDialogs();
        click(row(list(main.findViewById(R.id.fragment_container)), team));
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        AppHost.settle(1000);
        return chat;
    }

    /**
     * Sends the new-user packet from the chat's red-packet button, as the first test does but
     * without the toast check. It finishes the send screen and waits 2500 ms, so the card is in
     * the chat when this returns.
     */
    static void sendRedPacket(TeamMessageActivity chat) {
        chat.findViewById(R.id.layout_send_redbag).performClick();
        SendRedPacketActivity send = AppHost.follow(SendRedPacketActivity.class);
        AppHost.settle(1000);
        click(row(send.findViewById(R.id.recycleryview), "新人红包").findViewById(R.id.layout_rpitem_send));
        AppHost.settle(1500);
        send.finish();
        AppHost.settle(2500);
    }

    /** The user closes the popups the start shows (the home page's picture, guides) one after another. */
    static void closeDialogs() {
        // At most ten rounds, so dialogs that keep opening new ones cannot loop forever.
        for (int i = 0; i < 10; i++) {
            Dialog shown = null;
            // The last showing dialog in the shown order is taken, so the newest popup is closed
            // first.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown = d;
            if (shown == null) return;
            shown.dismiss();
            // The wait lets a dialog opened by the dismissal show before the next round looks.
            AppHost.settle(200);
        }
    }

    /**
     * Reads the top-left pixel of an ImageView whose drawable must be a BitmapDrawable; any other
     * drawable throws ClassCastException.
     */
    static int pixel(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The MsgViewHolder class that draws the chat's row. */
    static Class<?> holder(RecyclerView messages, View row) {
        // The row's view type is an index into the session's view holder class list.
        int type = messages.getChildViewHolder(row).getItemViewType();
        // A type outside that list gives null, so a caller's class comparison fails instead of
        // throwing.
        return type >= 0 && type < SessionHelper.getViewHolders().size() ? SessionHelper.getViewHolders().get(type) : null;
    }

    /**
     * The shadow application queues every started activity's intent; each call removes and returns
     * the oldest, or null when none is left.
     */
    static Intent next() {
        return org.robolectric.Shadows.shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * The 7 skips the "body": key itself and the end index drops the envelope's closing brace, so
     * {"code":0,"body":[]} gives [].
     */
    static String body(String envelope) {
        return envelope.substring(envelope.indexOf("\"body\":") + 7, envelope.length() - 1);
    }

    /** Lays out every list under root at full length, so that all its rows are views. */
    static View expand(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 100000);
        }
        // The recursion also expands lists nested inside rows or screens, which is why decor views
        // are passed in too.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) expand(((ViewGroup) root).getChildAt(i));
        }
        return root;
    }


    /**
     * Depth-first search in child order, returning the first RecyclerView found (root included) or
     * null when there is none.
     */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row (laid out) whose texts hold part, or an AssertionError naming what rows there are. */
    static View row(View listView, String part) {
        List<String> rows = new ArrayList<>();
        for (int tries = 0; tries < 20; tries++) {  // the chat stand-in's data may take a few polls to come
            // Expanding before and after the settle lays out rows that arrive during the wait
            // before they are scanned.
            expand(listView);
            AppHost.settle(300);
            RecyclerView list = (RecyclerView) expand(listView);
            // Only the last pass's texts are kept, so the error shows what the list held when the
            // polling gave up.
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                String text = text(list.getChildAt(i));
                // The first matching child is returned, so a part found in several rows gives the
                // earliest one.
                if (text.contains(part)) return list.getChildAt(i);
                rows.add(text);
            }
        }
        throw new AssertionError("no row with " + part + " in " + rows);
    }

    /**
     * A hidden view and everything under it count as empty. Each visible TextView adds its text
     * and a '|', in layout order, so two labels A and B give "A|B|".
     */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static void click(View v) {
        // performClick returns false when the view has no click listener, so a click that reaches
        // nothing fails at once; the 500 ms settle lets its effects happen.
        assertTrue(v.performClick());
        AppHost.settle(500);
    }
}
