/*
 * Turns the fallback GET's body into JSON and hands it to the manager, calling showDialog only
 * when parseConfig succeeds.
 */
package com.alnotec.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigFallbackResponseListener implements com.android.volley.Response.Listener<String> {

    final AlertConfigManager manager;
    final Context context;


    ConfigFallbackResponseListener(AlertConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResponse(String result) {
        try {
            // Text that is not a JSON object throws here and is only printed, so nothing is shown.
            JSONObject response = new JSONObject(result);
            if (this.manager.parseConfig(response)) {
                this.manager.showDialog(this.context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
