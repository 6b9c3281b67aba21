/*
 * Fetches a remote JSON configuration and uses it to pick one thing to show: an update prompt, a
 * custom alert dialog with up to three buttons, or an ad. The constructor reads two URLs from
 * string resources and calls loadConfig, which POSTs through ConfigRequest. If that request fails,
 * ConfigErrorListener calls loadFallbackConfig, a plain GET to the second URL. Either response
 * listener passes the parsed object to parseConfig and calls showDialog only if parsing returns
 * true. parseConfig fills the fields that showDialog and the button listeners read later, so
 * parsing must finish before any dialog button is pressed.
 */
package com.alnotec.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertConfigManager {
    public static final String TAG = AlertConfigManager.class.getSimpleName();
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Static, so every instance shares both URLs, and each new constructor call overwrites them.
     */
    private static String alertUrl = "";
    private static String alertFallbackUrl = "";

    // Remote config values
    private Boolean showAd = true;
    /**
     * Read before Success and kept even when the rest is skipped. A response with MainSwitch true
     * and Success false therefore still reaches showDialog's enabled branch, where flags left from
     * defaults or an earlier parse decide the outcome.
     */
    private Boolean mainSwitch = false;
    private Boolean updateDialogEnabled = false;
    private Boolean updateDialogCancelable = true;
    private int updateVersionCode = 0;
    /**
     * Set from the installed package's versionCode before each request. It stays 0 if the package
     * lookup fails, which makes any positive UpdateDialogVersionCode trigger the update prompt.
     */
    private int currentVersionCode = 0;

    private Boolean alertDialogEnabled = false;
    private Boolean alertDialogCancelable = true;
    private Boolean alertDialogHasTitle = false;
    private String alertDialogTitle = "";
    private String alertDialogMessage = "";
    private Boolean positiveEnabled = false;
    private String positiveName = "";
    /**
     * The type, package and link fields of each button are package-private so that click listeners
     * in this package can read them straight from the manager; DialogActionListener reads the
     * neutral three.
     */
    String positiveType = "";
    String positivePackageName = "";
    String positiveLink = "";

    private Boolean negativeEnabled = false;
    private String negativeName = "";
    String negativeType = "";
    String negativePackageName = "";
    String negativeLink = "";
    private Boolean neutralEnabled = false;
    private String neutralName = "";
    String neutralType = "";
    String neutralPackageName = "";
    String neutralLink = "";

    public AlertConfigManager(Context context) {
        alertUrl = context.getString(R.string.alert_dialog_url);
        alertFallbackUrl = context.getString(R.string.alert_dialog_url2);
        loadConfig(context);
    }

    /**
     * Returns false only when a key is missing or has the wrong type. Fields assigned before the
     * failing key keep their new values, so a partial response leaves a mix of old and new
     * settings. When MainSwitch or Success is false, it returns true without reading anything
     * else.
     */
    Boolean parseConfig(JSONObject response) {
        try {
            mainSwitch = response.getBoolean("MainSwitch");
            Boolean success = response.getBoolean("Success");
            if (mainSwitch && success) {
                showAd = response.getBoolean("ShowAd");

                alertDialogEnabled = response.getBoolean("AlertDialogEnabled");
                alertDialogCancelable = response.getBoolean("AlertDialogCancelable");
                alertDialogHasTitle = response.getBoolean("AlertDialogHasTitle");
                alertDialogTitle = response.getString("AlertDialogTitle");
                alertDialogMessage = response.getString("AlertDialogMessage");


                updateDialogEnabled = response.getBoolean("UpdateDialogEnabled");
                updateDialogCancelable = response.getBoolean("UpdateDialogCancelable");
                updateVersionCode = response.getInt("UpdateDialogVersionCode");

                // Only element 0 of each button array is read; an empty array throws, and the
                // whole parse returns false.
                JSONArray buttonPositive = response.getJSONArray("PositiveButton");
                JSONObject buttonPositiveObj = buttonPositive.getJSONObject(0);
                positiveEnabled = buttonPositiveObj.getBoolean("Enabled");
                positiveName = buttonPositiveObj.getString("Name");
                positiveType = buttonPositiveObj.getString("Type");
                positivePackageName = buttonPositiveObj.getString("PackageName");
                positiveLink = buttonPositiveObj.getString("Link");

                JSONArray buttonNegative = response.getJSONArray("NegativeButton");
                JSONObject buttonNegativeObj = buttonNegative.getJSONObject(0);
                negativeEnabled = buttonNegativeObj.getBoolean("Enabled");
                negativeName = buttonNegativeObj.getString("Name");
                negativeType = buttonNegativeObj.getString("Type");
                negativePackageName = buttonNegativeObj.getString("PackageName");
                negativeLink = buttonNegativeObj.getString("Link");

                JSONArray buttonNeutral = response.getJSONArray("NeutralButton");
                JSONObject buttonNeutralObj = buttonNeutral.getJSONObject(0);
                neutralEnabled = buttonNeutralObj.getBoolean("Enabled");
                neutralName = buttonNeutralObj.getString("Name");
                neutralType = buttonNeutralObj.getString("Type");
                neutralPackageName = buttonNeutralObj.getString("PackageName");
                neutralLink = buttonNeutralObj.getString("Link");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Picks one outcome in a fixed priority: update prompt, then custom alert, then ad. The
     * context must be an Activity, because it is cast to check isFinishing.
     */
    final void showDialog(Context context) {
        if (mainSwitch) {
            // The update prompt wins only for an older install: installed 12 with remote 13 shows
            // it, while 13 with 13 falls through to the alert branch.
            if (updateDialogEnabled && (currentVersionCode < updateVersionCode)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.YourAlertDialogTheme).setCancelable(updateDialogCancelable);
                builder.setTitle("Update?");
                builder.setMessage("A new version of " + context.getString(R.string.app_name) + " is available with new features and improvements. Do you want to install it now?");
                builder.setPositiveButton("YES", new UpdateAcceptListener(this, context));

                // A cancelable prompt gets a NO button that just dismisses; a non-cancelable one
                // hands NO to ExitDialogListener instead of a plain dismiss.
                if (updateDialogCancelable)
                    builder.setNegativeButton("NO", null);
                else
                    builder.setNegativeButton("NO", new ExitDialogListener(this, context));

                // Skips showing while the activity is finishing, since a dialog cannot be attached
                // to a closing window.
                if (!((Activity) context).isFinishing()) {
                    builder.show();
                }
            } else if (alertDialogEnabled) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.YourAlertDialogTheme).setCancelable(alertDialogCancelable);
                if (alertDialogHasTitle)
                    builder.setTitle(alertDialogTitle);
                builder.setMessage(alertDialogMessage);
                // Each button is added only if its Enabled flag is set, so the dialog can have
                // anywhere from zero to three buttons.
                if (positiveEnabled)
                    builder.setPositiveButton(positiveName, new PrimaryActionDialogListener(this, context));
                if (negativeEnabled)
                    builder.setNegativeButton(negativeName, new SecondaryActionDialogListener(this, context));
                if (neutralEnabled)
                    builder.setNeutralButton(neutralName, new DialogActionListener(this, context));
                if (!((Activity) context).isFinishing()) {
                    builder.show();
                }
            } else if (showAd) {
                // The ad appears only when neither dialog applies and ShowAd allows it; with
                // MainSwitch off (the else branch) the ad is shown regardless of ShowAd.
                new MainActivity().showAd(context);
            }
        } else {
            new MainActivity().showAd(context);
        }
    }

    /**
     * Creates a fresh request queue on each call. loadFallbackConfig reuses this queue, so
     * loadConfig must run before the fallback.
     */
    public void loadConfig(Context context) {
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ConfigRequest jsObjRequest = new ConfigRequest(this, com.android.volley.Request.Method.POST, alertUrl, new ConfigResponseListener(this, context), new ConfigErrorListener(this, context), context);
        requestQueue.add(jsObjRequest);
    }

    /**
     * Triggered by ConfigErrorListener when the primary request fails. It sends a GET without the
     * AppName parameter, and its error listener only logs, so no further retry follows.
     */
    public void loadFallbackConfig(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        com.android.volley.toolbox.StringRequest jsObjRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, alertFallbackUrl, new ConfigFallbackResponseListener(this, context), new ConfigFallbackErrorListener(this));
        requestQueue.add(jsObjRequest);
    }

}
