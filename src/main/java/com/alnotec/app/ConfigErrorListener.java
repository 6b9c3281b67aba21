package com.alnotec.app;

import android.content.Context;

/**
 * On any primary request error, logs the message and tries once more against the fallback URL.
 */
class ConfigErrorListener implements com.a.a.u {

    final AlertConfigManager manager;
    final Context context;

    ConfigErrorListener(AlertConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void a(com.a.a.aa v) {
        com.a.a.ab.b(AlertConfigManager.TAG, "Error: " + v.getMessage());
        this.manager.loadFallbackConfig(this.context);
    }
}
