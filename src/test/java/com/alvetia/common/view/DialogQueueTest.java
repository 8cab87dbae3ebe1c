/*
 * Checks DialogQueue ordering: enqueued dialogs show one at a time in enqueue order, and
 * dismissing one lets the next show once the main looper runs. Enqueueing the showing dialog again
 * adds nothing, and a dialog whose activity has finished is passed over.
 */
package com.alvetia.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dialogs queued through DialogQueue show one at a time, in order, each after the one before it
 * is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogQueueTest {

    @Test
    public void secondDialogShowsOnlyAfterFirstIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog first = new CommonDialog(activity);
        final boolean[] okClicked = {false};
        // The button text is empty; only the listener and the dismissal that follows matter here.
        first.setOkButton("", v -> okClicked[0] = true);
        CommonDialog second = new CommonDialog(activity);

        DialogQueue.getInstance().enqueue(first);
        DialogQueue.getInstance().enqueue(second);
        // queuing the showing dialog again changes nothing
        DialogQueue.getInstance().enqueue(first);
        // idle() runs anything the queue posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());

        // the ok button runs its listener, then dismisses, which lets the next dialog show
        first.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(okClicked[0]);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertSame(second, ShadowDialog.getLatestDialog());

        second.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After second is dismissed, first does not show again, which proves the duplicate enqueue
        // was not kept.
        assertFalse(first.isShowing());
    }

    @Test
    public void dialogOfAClosedScreenIsSkipped() {
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closing = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog first = new CommonDialog(live);
        CommonDialog stale = new CommonDialog(closing);
        CommonDialog last = new CommonDialog(live);
        DialogQueue.getInstance().enqueue(first);
        DialogQueue.getInstance().enqueue(stale);
        DialogQueue.getInstance().enqueue(last);

        // Finishing the activity before dismissing first means that when the queue advances,
        // stale's activity is already finished, so it is skipped and last shows next.
        closing.finish();
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stale.isShowing());
        assertTrue(last.isShowing());
        // Dismissing last and idling empties the shared singleton queue, so other tests start with
        // nothing pending.
        last.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
