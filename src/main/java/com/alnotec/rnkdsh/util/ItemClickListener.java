/*
 * Callback for taps and long presses on list items, given the item's adapter position.
 */
package com.alnotec.rnkdsh.util;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
