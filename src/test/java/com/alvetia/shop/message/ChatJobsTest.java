package com.alvetia.shop.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.TeamMessageActivity;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The messages tab, team chat and red packet jobs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** J41 → J45 → J51: the team chat from the recent list; a red packet sent shows the server's card, a typed text shows sent. */
    @Test
    public void teamChatShowsTheServersRedPacketCardAndASentText() {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001");
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(1500);
        click(row(list(main.findViewById(R.id.fragment_container)), "望京SOHO小组"));
        TeamMessageActivity chat = AppHost.follow(TeamMessageActivity.class);
        AppHost.settle(1000);
        RecyclerView messages = chat.findViewById(R.id.message_list_view);
        assertNotNull(row(messages, "创建了小组"));

        chat.findViewById(R.id.layout_send_redbag).performClick();
        SendRedPacketActivity send = AppHost.follow(SendRedPacketActivity.class);
        AppHost.settle(1000);
        click(row(send.findViewById(R.id.recycleryview), "新人红包").findViewById(R.id.layout_rpitem_send));
        AppHost.settle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("红包已发送到小组内"));
        send.finish();
        AppHost.settle(3000);
        View card = row(messages, "新人红包");
        assertNotNull(card.findViewById(R.id.view_bg));

        ((EditText) chat.findViewById(R.id.message_input_text)).setText("大家好");
        chat.findViewById(R.id.message_send_button).performClick();
        AppHost.settle(500);
        assertEquals(View.VISIBLE, row(messages, "大家好").findViewById(R.id.message_item_portrait_right).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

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
        RecyclerView list = (RecyclerView) listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = text(list.getChildAt(i));
            if (text.contains(part)) return list.getChildAt(i);
            rows.add(text);
        }
        throw new AssertionError("no row with " + part + " in " + rows);
    }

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
        assertTrue(v.performClick());
        AppHost.settle(500);
    }
}
