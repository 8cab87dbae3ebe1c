/*
 * Drives the search screen opened from the home search box, against the local server. Typing lists
 * suggestions, and an IME action or the submit button lists results. Results load a further page
 * on scroll, and each searched keyword joins a history shown as tags on the next opening.
 * openSearch first closes a showing big picture dialog so the tap reaches the search box. tags
 * reads the history back from the tag view inside the results list.
 */
package com.alvetia.shop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.common.view.AutoTagView;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.view.BigPicDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Search from the home search box: suggestions, results with paging, history; its history rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchJobsTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private static SearchActivity openSearch() {
        MainActivity main = AppHost.start();
        Dialog popup = ShadowDialog.getLatestDialog();
        // A dialog may cover the home screen after start. It is closed only when it is a
        // BigPicDialog that is showing.
        if (popup instanceof BigPicDialog && popup.isShowing()) popup.findViewById(R.id.btn_close).performClick();
        main.findViewById(R.id.shop_main_search).performClick();
        return AppHost.follow(SearchActivity.class);
    }

    private static List<String> tags(SearchActivity search) {
        // The history tags live inside recyclerView, so they are looked up there and not on the
        // activity.
        AutoTagView tags = search.recyclerView.findViewById(R.id.search_tag_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) out.add(((TextView) tags.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void typingSuggestsThenImeSearchListsResultsAndJoinsTheHistory() throws Exception {
        SearchActivity search = openSearch();
        search.searchEdit.setText("连衣");
        // The private webView field is reached by reflection and loaded, so the suggestions
        // arrive. The screen's state becomes 1 once they show.
        AppHost.loadPage(ReflectionHelpers.getField(search, "webView"));
        assertEquals(1, search.state);
        RecyclerView list = search.recyclerView;
        assertEquals("连衣裙", ((TextView) list.findViewById(R.id.search_notice_title)).getText().toString());

        search.searchEdit.setText("连衣裙");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(800);
        assertEquals(2, search.state);
        assertTrue(search.products.size() > 0);
        for (ProductBean p : search.products) assertTrue(p.title, p.title.contains("裙"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_sort_price).getVisibility());

        // a keyword with a second page: scrolling to the end of the results loads it
        search.searchEdit.setText("装");
        // The "装" keyword returns 10 results on its first page.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(800);
        assertEquals(10, search.products.size());
        // Up to six swipes are made, stopping once the count leaves 10. The second page brings 4
        // more, 14 in all, and hasMore turns false.
        for (int i = 0; i < 6 && search.products.size() == 10; i++) AppHost.swipeUp(list);
        assertEquals(14, search.products.size());
        assertEquals(false, search.hasMore);
        search.finish();

        SearchActivity again = openSearch();
        // The history lists the latest keyword first.
        assertEquals(List.of("装", "连衣裙"), tags(again));
    }

    @Test
    public void historyPutsTheLatestFirstOnceAndClears() throws Exception {
        SearchActivity search = openSearch();
        // "T恤" is searched twice. It stays once in the history and moves back to the front.
        for (String q : new String[]{"T恤", "口红", "T恤"}) {
            search.searchEdit.setText(q);
            search.findViewById(R.id.search_submit_btn).performClick();
            AppHost.settle(300);
        }
        assertEquals(List.of("T恤", "口红"), search.historyList);
        search.finish();

        SearchActivity again = openSearch();
        assertEquals(List.of("T恤", "口红"), tags(again));
        AutoTagView tags = again.recyclerView.findViewById(R.id.search_tag_view);
        // Tapping the second tag puts "口红" in the box, searches it, and moves it to the front.
        tags.getChildAt(1).performClick();
        AppHost.settle(500);
        assertEquals("口红", again.searchEdit.getText().toString());
        assertEquals(List.of("口红", "T恤"), again.historyList);

        again.finish();
        SearchActivity third = openSearch();
        // Clearing empties the tags at once, and they stay empty after reopening, so the history
        // is stored beyond the activity.
        third.recyclerView.findViewById(R.id.search_history_clear).performClick();
        AppHost.settle(200);
        assertEquals(List.of(), tags(third));
        third.finish();
        assertEquals(List.of(), tags(openSearch()));
    }

    @Test
    public void anEmptyKeywordFindsNothing() throws Exception {
        SearchActivity search = openSearch();
        // Submitting with no keyword yields no products and leaves the loading view visible.
        search.findViewById(R.id.search_submit_btn).performClick();
        AppHost.settle(800);
        assertEquals(0, search.products.size());
        assertEquals(View.VISIBLE, search.loadingView.getVisibility());
    }
}
