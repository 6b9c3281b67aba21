/*
 * Opens the fixed website address in whatever app handles a view intent, starting it from the
 * About activity passed in.
 */
package com.alnotec.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Website link click listener in About page
 */

class AboutWebsiteListener implements View.OnClickListener {
    final About about;

    AboutWebsiteListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
        about.startActivity(intent);
    }
}
