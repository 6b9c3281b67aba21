package com.alnotec.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Click listener for overlay permission of free-type
 */

class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Open the settings screen to grant the draw over permission.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // The package URI opens this app's own overlay setting, and the outcome returns to
        // MainActivity under OVERLAY_PERMISSION_REQ_CODE.
        activity.startActivityForResult(intent, MainActivity.OVERLAY_PERMISSION_REQ_CODE);
        Toast.makeText(activity.getApplicationContext(), "Please enable 'Permit drawing over other apps' option.", Toast.LENGTH_SHORT).show();
    }
}
