package com.alnotec.app;

import android.content.Intent;
import android.view.View;

/**
 * Share button listener of the main screen
 */

class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same text as the popup's share: the shown text, a blank line, then the app_URL string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.indicText.getText().toString() + "\n\n" + activity.getString(R.string.app_URL));
        activity.startActivity(Intent.createChooser(intent, "Share text via"));
    }
}
