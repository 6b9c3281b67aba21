package com.alnotec.app;

/**
 * After both URLs fail, the error is only logged.
 */
class ConfigFallbackErrorListener implements com.a.a.u {

    final AlertConfigManager manager;

    ConfigFallbackErrorListener(AlertConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.a.a.aa v) {
        com.a.a.ab.b(AlertConfigManager.TAG, "Error: " + v.getMessage());
    }
}
