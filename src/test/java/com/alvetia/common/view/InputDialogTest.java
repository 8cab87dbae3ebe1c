/*
 * Checks InputDialog from setup to close: setTexts fills the title, initial text and hint;
 * setMaxLength limits what the field keeps; ok passes the trimmed text to the confirm listener and
 * dismisses; and cancel dismisses without calling it.
 */
package com.alvetia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The nickname dialog as the user info screen opens it: it shows the current nickname, keeps the
 * input to the maximum length, and hands the confirmed text on; cancel hands nothing on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputDialogTest {

    @Test
    public void confirmAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();

        InputDialog dialog = new InputDialog(activity);
        dialog.setTexts("输入昵称", "旧昵称", "请输入昵称");
        dialog.setMaxLength(5);
        dialog.setConfirmListener(confirmed::add);
        dialog.show();
        TextView title = dialog.findViewById(R.id.text_title);
        EditText input = dialog.findViewById(R.id.edit_input);
        assertEquals("输入昵称", title.getText().toString());
        assertEquals("旧昵称", input.getText().toString());
        assertEquals("请输入昵称", input.getHint().toString());

        input.setText(" 新的昵称很长 ");
        // The limit of 5 counts characters, so the leading space plus the next four characters are
        // kept and the rest, including the trailing space, is dropped.
        assertEquals(" 新的昵称", input.getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, confirmed.size());
        // The leading space is gone in the confirmed value, so trimming happens on confirm, not in
        // the field.
        assertEquals("新的昵称", confirmed.get(0));
        assertFalse(dialog.isShowing());

        InputDialog second = new InputDialog(activity);
        second.setConfirmListener(confirmed::add);
        second.show();
        second.findViewById(R.id.btn_cancel).performClick();
        // A second dialog, with no texts set, is cancelled; the list still holds only the first
        // confirmation.
        assertEquals(1, confirmed.size());
        assertFalse(second.isShowing());
        assertTrue(confirmed.contains("新的昵称"));
    }
}
