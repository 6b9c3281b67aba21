/*
 * Lets the user tick which Indic scripts to show and stores each choice as a boolean under the
 * keys "1" to "9" in the "langPrefs" file. onCreate restores every checkbox from its key, enlarges
 * the text on extra-large screens and hands the floating button a listener built with this
 * activity. Pressing back also saves. saveSelections writes all nine keys through one editor,
 * applies them, shows a toast and finishes the screen. Assamese and Bengali share key "1", and
 * Hindi and Marathi share key "3", so ticking either box of a pair stores true and both boxes come
 * back ticked next time.
 */
package com.alnotec.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class LanguageSelectionActivity extends android.support.v7.app.AppCompatActivity {

    private CheckBox assameseBox;
    private CheckBox bengaliBox;
    private CheckBox gujaratiBox;
    private CheckBox hindiBox;
    private CheckBox kannadaBox;
    private CheckBox malayalamBox;
    private CheckBox marathiBox;
    private CheckBox odiaBox;
    private CheckBox punjabiBox;
    private CheckBox tamilBox;
    private CheckBox teluguBox;
    /**
     * Opened in onCreate, so saveSelections must not run before onCreate has set it.
     */
    private SharedPreferences prefs;

    /**
     * Masks the size bits out of screenLayout and compares them with the ordered size constants,
     * so only extra-large layouts pass.
     */
    private static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Every key gets an explicit true or false, so unticking a box clears an earlier choice
     * instead of leaving the old value. Each pair of boxes is ORed into its shared key.
     */
    final void saveSelections() {

        SharedPreferences.Editor editor = prefs.edit();

        if (assameseBox.isChecked() || bengaliBox.isChecked()) {
            editor.putBoolean("1", true);
        } else {
            editor.putBoolean("1", false);
        }

        if (gujaratiBox.isChecked()) {
            editor.putBoolean("2", true);
        } else {
            editor.putBoolean("2", false);
        }

        if (hindiBox.isChecked() || marathiBox.isChecked()) {
            editor.putBoolean("3", true);
        } else {
            editor.putBoolean("3", false);
        }

        if (kannadaBox.isChecked()) {
            editor.putBoolean("4", true);
        } else {
            editor.putBoolean("4", false);
        }

        if (malayalamBox.isChecked()) {
            editor.putBoolean("5", true);
        } else {
            editor.putBoolean("5", false);
        }

        if (odiaBox.isChecked()) {
            editor.putBoolean("6", true);
        } else {
            editor.putBoolean("6", false);
        }

        if (punjabiBox.isChecked()) {
            editor.putBoolean("7", true);
        } else {
            editor.putBoolean("7", false);
        }

        if (tamilBox.isChecked()) {
            editor.putBoolean("8", true);
        } else {
            editor.putBoolean("8", false);
        }

        if (teluguBox.isChecked()) {
            editor.putBoolean("9", true);
        } else {
            editor.putBoolean("9", false);
        }

        // apply commits in memory at once and writes to disk in the background, so finishing right
        // after does not wait on the write.
        editor.apply();
        Toast.makeText(this, "Languages selected successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        // MODE_PRIVATE keeps the file private to the app. MainActivity reads the same "langPrefs" file
        // to decide which scripts to show.
        prefs = getSharedPreferences("langPrefs", MODE_PRIVATE);

        // The casts assume each of these ids in activity_language_selection is a CheckBox. A
        // missing id would leave a null field, which the restore step below dereferences.
        assameseBox = (CheckBox) findViewById(R.id.cbAssamese);
        bengaliBox = (CheckBox) findViewById(R.id.cbBengali);
        gujaratiBox = (CheckBox) findViewById(R.id.cbGujarati);
        hindiBox = (CheckBox) findViewById(R.id.cbHindi);
        kannadaBox = (CheckBox) findViewById(R.id.cbKannada);
        malayalamBox = (CheckBox) findViewById(R.id.cbMalayalam);
        marathiBox = (CheckBox) findViewById(R.id.cbMarathi);
        odiaBox = (CheckBox) findViewById(R.id.cbOdia);
        punjabiBox = (CheckBox) findViewById(R.id.cbPunjabi);
        tamilBox = (CheckBox) findViewById(R.id.cbTamil);
        teluguBox = (CheckBox) findViewById(R.id.cbTelugu);

        TextView infoText = (TextView) findViewById(R.id.text);

        // Both boxes of a pair read one key, so after saving with only Bengali ticked, Assamese
        // also shows ticked here. A missing key defaults to false, so on first use nothing is
        // ticked.
        assameseBox.setChecked(prefs.getBoolean("1", false));
        bengaliBox.setChecked(prefs.getBoolean("1", false));
        gujaratiBox.setChecked(prefs.getBoolean("2", false));
        hindiBox.setChecked(prefs.getBoolean("3", false));
        kannadaBox.setChecked(prefs.getBoolean("4", false));
        malayalamBox.setChecked(prefs.getBoolean("5", false));
        marathiBox.setChecked(prefs.getBoolean("3", false));
        odiaBox.setChecked(prefs.getBoolean("6", false));
        punjabiBox.setChecked(prefs.getBoolean("7", false));
        tamilBox.setChecked(prefs.getBoolean("8", false));
        teluguBox.setChecked(prefs.getBoolean("9", false));

        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX. A box at 42 px
        // becomes 57 px, and the info text at 42 px becomes 52 px.
        if (isXLargeScreen(this)) {
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoText.getTextSize() + 10);
            assameseBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, assameseBox.getTextSize() + 15);
            bengaliBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, bengaliBox.getTextSize() + 15);
            gujaratiBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, gujaratiBox.getTextSize() + 15);
            hindiBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, hindiBox.getTextSize() + 15);
            kannadaBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, kannadaBox.getTextSize() + 15);
            malayalamBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, malayalamBox.getTextSize() + 15);
            marathiBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, marathiBox.getTextSize() + 15);
            odiaBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, odiaBox.getTextSize() + 15);
            punjabiBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, punjabiBox.getTextSize() + 15);
            tamilBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamilBox.getTextSize() + 15);
            teluguBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, teluguBox.getTextSize() + 15);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new LanguageSelectionDoneListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back saves and finishes before the default back handling runs, so leaving this way
        // always stores the current ticks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSelections();
        }
        return super.onKeyDown(keyCode, event);
    }
}
