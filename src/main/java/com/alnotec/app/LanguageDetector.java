/*
 * Classifies text by the first Indic script found in it and maps the resulting code, 0 to 9, to a
 * display label or a bundled font. detectScript produces the code, getScriptName turns it into the
 * label that is saved with messages and later matched by MessageAdapter, and applyFont sets the
 * matching typeface for a code. Codes 1 and 3 each stand for two languages that share one script
 * and one font.
 */
package com.alnotec.app;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * It is used for detecting language of the message entered and setting up corresponding font
 */

public class LanguageDetector {
    //Regex to detect languages

    /**
     * Detect language used in the message
     * @param message Message copied
     * @return Integer corresponding to an Indian language
     */
    public int detectScript(String message) {
        Pattern p;
        // Stays 0 when no range matches, so plain ASCII text gives 0.
        int flag = 0;

        try {
            // Each pattern tests for at least one character in one Unicode block, and the blocks
            // are tried in a fixed order where the first hit wins; text mixing Bengali (U+0980 to
            // U+09FF) and Tamil letters therefore returns 1, not 8.
            p = Pattern.compile(".*[\u0980-\u09ff].*", Pattern.CASE_INSENSITIVE);
            if (p.matcher(message).find())
                flag = 1;
            else {
                p = Pattern.compile(".*[\u0a80-\u0aff].*", Pattern.CASE_INSENSITIVE);
                if (p.matcher(message).find())
                    flag = 2;
                else {
                    // U+0900 to U+097F is the Devanagari block, so Hindi and Marathi text both
                    // give 3.
                    p = Pattern.compile(".*[\u0900-\u097f].*", Pattern.CASE_INSENSITIVE);
                    if (p.matcher(message).find())
                        flag = 3;
                    else {
                        p = Pattern.compile(".*[\u0c80-\u0cff].*", Pattern.CASE_INSENSITIVE);
                        if (p.matcher(message).find())
                            flag = 4;
                        else {
                            p = Pattern.compile(".*[\u0d00-\u0d7f].*", Pattern.CASE_INSENSITIVE);
                            if (p.matcher(message).find())
                                flag = 5;
                            else {
                                p = Pattern.compile(".*[\u0b00-\u0b7f].*", Pattern.CASE_INSENSITIVE);
                                if (p.matcher(message).find())
                                    flag = 6;
                                else {
                                    p = Pattern.compile(".*[\u0a00-\u0a7f].*", Pattern.CASE_INSENSITIVE);
                                    if (p.matcher(message).find())
                                        flag = 7;
                                    else {
                                        p = Pattern.compile(".*[\u0b80-\u0bff].*", Pattern.CASE_INSENSITIVE);
                                        if (p.matcher(message).find())
                                            flag = 8;
                                        else {
                                            p = Pattern.compile(".*[\u0c00-\u0c7f].*", Pattern.CASE_INSENSITIVE);
                                            if (p.matcher(message).find())
                                                flag = 9;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during matching yields 0, so callers never get an exception from this
            // method.
            flag = 0;
        }

        return flag;
    }

    /**
     * Maps a detectScript code to the label saved with messages. These exact strings are the cases
     * in MessageAdapter.applyFont, so a label changed here must change there too. Codes outside 0
     * to 9 return "none", the same as 0.
     */
    public String getScriptName(int script) {
        String lang;
        switch (script) {
            case 0:
                lang = "none";
                break;
            case 1:
                lang = "Assamese or Bengali";
                break;
            case 2:
                lang = "Gujarati";
                break;
            case 3:
                lang = "Hindi or Marathi";
                break;
            case 4:
                lang = "Kannada";
                break;
            case 5:
                lang = "Malayalam";
                break;
            case 6:
                lang = "Odia";
                break;
            case 7:
                lang = "Punjabi";
                break;
            case 8:
                lang = "Tamil";
                break;
            case 9:
                lang = "Telugu";
                break;
            default:
                lang = "none";
        }
        return lang;
    }

    /**
     * Sets the bundled font for a detectScript code, creating the typeface from assets on every
     * call. Code 0 and unknown codes leave the view's current typeface untouched, while
     * MessageAdapter.applyFont resets it to the default.
     */
    public void applyFont(int script, TextView textView, AssetManager assets) {
        switch (script) {
            case 1:
                //Bangla
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansBengali.ttf"));
                break;

            case 2:
                //Gujarati
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansGujarati.ttf"));
                break;

            case 3:
                // Code 3 covers both Hindi and Marathi, which share the Devanagari font.
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansDevanagari.ttf"));
                break;

            case 4:
                //Kannada
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansKannada.ttf"));
                break;

            case 5:
                //Malayalam
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansMalayalam.ttf"));
                break;

            case 6:
                //Odia
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansOriya.ttf"));
                break;

            case 7:
                //Punjabi
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansGurmukhi.ttf"));
                break;

            case 8:
                //Tamil
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansTamil.ttf"));
                break;

            case 9:
                //Telugu
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansTelugu.ttf"));
                break;

            default:
                break;
        }
    }
}
