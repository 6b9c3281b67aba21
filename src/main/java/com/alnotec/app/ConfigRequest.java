package com.alnotec.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds AppName, taken from the app_name string, to the map returned by getParams(). The fallback request
 * is built without this class.
 */
class ConfigRequest extends com.android.volley.toolbox.StringRequest {

    final AlertConfigManager manager;
    final Context context;

    ConfigRequest(AlertConfigManager alertConfigManager, int method, String url, com.android.volley.Response.Listener<String> response, com.android.volley.Response.ErrorListener errorListener, Context context) {
        super(method, url, response, errorListener);
        this.manager = alertConfigManager;
        this.context = context;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("AppName", context.getString(R.string.app_name));
        return params;
    }

}
