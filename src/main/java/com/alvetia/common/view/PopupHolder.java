/*
 * Builds a focusable PopupWindow around a ListView of the given strings in the constructor, and
 * show centres it in the anchor's window. The holder itself is the list's click listener: it
 * forwards each pick to the caller's listener and then dismisses the popup.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvetia.common.R;

/**
 * 弹出菜单: 居中显示一列选项, 点选后交给监听并关闭。
 */
public class PopupHolder implements AdapterView.OnItemClickListener {

    private final PopupWindow popupWindow;
    private final AdapterView.OnItemClickListener listener;

    public PopupHolder(Context context, String[] items, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.module_common_white_cards_bg);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(this);
        // The popup is two thirds of the screen width, so 720 px on a 1080 px screen.
        int width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        // The final true makes the popup focusable, so it receives the back key.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup; the transparent colour leaves the list's card background visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // The popup is dismissed even when no listener was given.
        popupWindow.dismiss();
    }
}
