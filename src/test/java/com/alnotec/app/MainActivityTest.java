package com.alnotec.app;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void clipboardTextShowsInItsScript() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("langPrefs", 0).edit().putBoolean("first_time", false).putBoolean("1", true).commit();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "আমি"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("আমি", activity.indicText.getText().toString());
        assertEquals(View.VISIBLE, activity.plusButton.getVisibility());
    }
}
