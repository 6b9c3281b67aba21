/*
 * Parses the primary POST's response body as JSON, lets the manager apply it, and calls showDialog
 * only when parseConfig returns true.
 */
package com.alnotec.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener implements com.android.volley.Response.Listener<String> {

    final AlertConfigManager manager;
    final Context context;


    ConfigResponseListener(AlertConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResponse(String result) {
        try {
            // A body that is not a JSON object throws here. The catch only prints it, and the
            // fallback URL is not tried, because that happens only on a Volley error.
            JSONObject response = new JSONObject(result);
            if (this.manager.parseConfig(response)) {
                this.manager.showDialog(this.context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
