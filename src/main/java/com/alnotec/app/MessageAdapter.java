/*
 * Binds saved or history entries to RecyclerView rows showing id, date, text and language label,
 * and sets each row's text font from its label. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder fills it on every bind, including when a row is recycled.
 */
package com.alnotec.app;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotec.rnkdsh.util.ItemData;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    /**
     * The constructor keeps the caller's list object, so rows follow that list's contents once the
     * adapter is notified.
     */
    private List<ItemData> items;

    public MessageAdapter(List<ItemData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, and an empty list shows no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // getLink carries the language name that selects the font, and getPosition is shown as
        // the id.
        ItemData item = items.get(position);
        // The id column shows the stored position, so position 7 shows as "7".
        holder.idView.setText(String.valueOf(item.getPosition()));
        holder.dateView.setText(item.getSubtitle());
        holder.textView.setText(item.getTitle());
        holder.languageView.setText(item.getLink());
        // The font follows the same label shown in the language column, using the assets of the
        // row's context.
        applyFont(item.getLink(), holder.textView, holder.languageView.getContext().getAssets());
    }

    /**
     * Takes the label form of a script, where LanguageDetector.applyFont takes the numeric code;
     * both lead to the same font files.
     */
    public void applyFont(String lang, TextView textView, AssetManager assets) {
        // Matches the strings LanguageDetector.getScriptName returns. "none" and unknown names
        // get the default typeface, so a recycled row drops its earlier script font; a null lang
        // throws NullPointerException.
        switch (lang) {
            case "none":
                textView.setTypeface(Typeface.DEFAULT);
                break;
            case "Assamese or Bengali":
                //Bangla
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansBengali.ttf"));
                break;

            case "Gujarati":
                //Gujarati
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansGujarati.ttf"));
                break;

            case "Hindi or Marathi":
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansDevanagari.ttf"));
                break;

            case "Kannada":
                //Kannada
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansKannada.ttf"));
                break;

            case "Malayalam":
                //Malayalam
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansMalayalam.ttf"));
                break;

            case "Odia":
                //Odia
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansOriya.ttf"));
                break;

            case "Punjabi":
                //Punjabi
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansGurmukhi.ttf"));
                break;

            case "Tamil":
                //Tamil
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansTamil.ttf"));
                break;

            case "Telugu":
                //Telugu
                textView.setTypeface(Typeface.createFromAsset(assets, "fonts/NotoSansTelugu.ttf"));
                break;

            default:
                textView.setTypeface(Typeface.DEFAULT);
                break;
        }
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        // The holder receives this adapter along with the inflated row.
        return new MessageViewHolder(this, view);
    }
}
