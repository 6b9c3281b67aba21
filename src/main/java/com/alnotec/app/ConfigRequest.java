package com.alnotec.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds AppName, taken from the app_name string, to the map returned by l(). The fallback request
 * is built without this class.
 */
class ConfigRequest extends com.a.a.a.o {

    final AlertConfigManager manager;
    final Context context;

    ConfigRequest(AlertConfigManager alertConfigManager, int method, String url, com.a.a.v response, com.a.a.u errorListener, Context context) {
        super(method, url, response, errorListener);
        this.manager = alertConfigManager;
        this.context = context;
    }

    @Override
    protected Map l() {
        Map params = new HashMap();
        params.put("AppName", context.getString(R.string.app_name));
        return params;
    }

}
