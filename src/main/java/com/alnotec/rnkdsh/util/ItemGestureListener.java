/*
 * Gesture callbacks that a RecyclerClickListener feeds touch events into. A single tap returns
 * true so the detector reports it and the owner fires the click, while a long press is handled
 * here directly.
 */
package com.alnotec.rnkdsh.util;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ItemClickListener listener;
    final RecyclerView recyclerView;
    final RecyclerClickListener owner;

    ItemGestureListener(RecyclerClickListener owner, RecyclerView recyclerView, ItemClickListener listener) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && this.listener != null) {
            // The position can be RecyclerView.NO_POSITION when the view under the finger is not
            // bound to an adapter item.
            this.listener.onItemLongClick(child, this.recyclerView.getChildAdapterPosition(child));
        }
    }
}
