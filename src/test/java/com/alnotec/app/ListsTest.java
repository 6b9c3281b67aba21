/*
 * Robolectric tests for the saved-messages and history screens. Rows are written through
 * MessageDatabaseHelper before the screen is built. A row is then tapped to set the activity's
 * selectedPosition, and context menu items are fed to onContextItemSelected directly. Delete
 * actions pass through confirm, which presses the dialog's positive button. The share checks reuse
 * MainActivityTest.shareText.
 */
package com.alnotec.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnotec.app.database.MessageDatabaseHelper;
import com.alnotec.rnkdsh.util.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Saved messages and history screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    MessageDatabaseHelper db;

    @Before
    public void openStore() {
        db = new MessageDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** Taps the first row of the list as a finger would. */
    static void tapFirstRow(RecyclerView list) {
        // Touches a point 5 px inside the row's top-left corner. Left and top are in the list's
        // coordinates, which is where the list dispatches the event. DOWN and UP share one point
        // 50 ms apart, so the gesture reads as a tap and not a drag.
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String clipboard(Activity activity) {
        // Reads the first item of the primary clip.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void savedMessagesListCopyShareDeleteAndClear() {
        db.saveMessage(new KeyValue("আমি", "Assamese or Bengali"));
        db.saveMessage(new KeyValue("नमस्ते", "Hindi or Marathi"));
        SavedMessagesActivity activity = Robolectric.buildActivity(SavedMessagesActivity.class).setup().get();
        assertEquals("Saved Messages (2)", activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.messageslist);
        // Rows are listed newest first, so row 0 holds the second message saved, with id 2.
        View first = list.getChildAt(0);
        assertEquals("नमस्ते", ((TextView) first.findViewById(R.id.messagetext)).getText().toString());
        assertEquals("Hindi or Marathi", ((TextView) first.findViewById(R.id.messagelanguage)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.messageid)).getText().toString());

        tapFirstRow(list);
        // After tapping adapter position 0, selectedPosition is 2, the row's database id and not
        // its index.
        assertEquals(2, activity.selectedPosition);
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_copy));
        assertEquals("नमस्ते", clipboard(activity));
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("नमस्ते\n\n" + activity.getString(R.string.app_URL), MainActivityTest.shareText(activity));
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertEquals("Saved Messages (1)", activity.getSupportActionBar().getTitle());
        // After deletion, the remaining row is the first message saved.
        assertEquals("আমি", db.getLastSavedMessage().getKey());

        shadowOf(activity).clickMenuItem(R.id.action_delete_all);
        confirm();
        assertEquals(0, db.countSavedMessages());
        // Delete-all must empty both the table and the adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void historyListSaveCopyShareDeleteAndClear() {
        db.saveHistoryEntry(new KeyValue("ગુજરાતી", "Gujarati"));
        db.saveHistoryEntry(new KeyValue("தமிழ்", "Tamil"));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("History (2)", activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.historylist);
        // Row 0 again holds the newer entry.
        assertEquals("தமிழ்", ((TextView) list.getChildAt(0).findViewById(R.id.messagetext)).getText().toString());

        tapFirstRow(list);
        assertEquals(2, activity.selectedPosition);
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Message saved successfully", ShadowToast.getTextOfLatestToast());
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Message is already saved", ShadowToast.getTextOfLatestToast());
        // A second save of the same entry toasts a warning and adds no row. The saved row takes
        // the history entry's script name as its value.
        assertEquals(1, db.countSavedMessages());
        assertEquals("Tamil", db.getSavedMessage(1).getValue());
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_copy));
        assertEquals("தமிழ்", clipboard(activity));
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("தமிழ்\n\n" + activity.getString(R.string.app_URL), MainActivityTest.shareText(activity));
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertEquals("History (1)", activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_delete_all);
        confirm();
        // After delete-all, the title shows a count of 0 and does not disappear.
        assertEquals("History (0)", activity.getSupportActionBar().getTitle());
    }
}
