/*
 * Holds one message row of a RecyclerView. The four TextViews for id, date, text and language are
 * looked up once here, so binding code can set them directly without searching the view again.
 */
package com.alnotec.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageAdapter adapter;
    public TextView idView;
    public TextView dateView;
    public TextView textView;
    public TextView languageView;

    public MessageViewHolder(MessageAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        idView = (TextView) view.findViewById(R.id.messageid);
        dateView = (TextView) view.findViewById(R.id.messagedate);
        textView = (TextView) view.findViewById(R.id.messagetext);
        languageView = (TextView) view.findViewById(R.id.messagelanguage);

    }

}
