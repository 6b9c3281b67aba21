/*
 * Turns touches on a RecyclerView into item click callbacks. Each intercepted event over a child
 * goes to a GestureDetector backed by ItemGestureListener, and a reported single tap fires
 * onItemClick here.
 */
package com.alnotec.rnkdsh.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {

        this.listener = listener;

        gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if(child != null && this.listener != null && gestureDetector.onTouchEvent(e)){
            this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the touch stream, so the list and its children still scroll
        // and react normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
