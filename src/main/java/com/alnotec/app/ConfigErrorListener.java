/*
 * Handles failure of the primary config POST by logging the Volley error and starting the fallback
 * GET with the same manager and context.
 */
package com.alnotec.app;

import android.content.Context;

class ConfigErrorListener implements com.android.volley.Response.ErrorListener {

    final AlertConfigManager manager;
    final Context context;

    ConfigErrorListener(AlertConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError v) {
        com.android.volley.VolleyLog.d(AlertConfigManager.TAG, "Error: " + v.getMessage());
        this.manager.loadFallbackConfig(this.context);
    }
}
