/*
 * Ends the config chain when the fallback GET also fails: it only logs, so showDialog is never
 * called.
 */
package com.alnotec.app;

class ConfigFallbackErrorListener implements com.android.volley.Response.ErrorListener {

    final AlertConfigManager manager;

    ConfigFallbackErrorListener(AlertConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError v) {
        com.android.volley.VolleyLog.d(AlertConfigManager.TAG, "Error: " + v.getMessage());
    }
}
