/*
 * Called by the row holders on each tap, with the tapped view and its position.
 */
package com.soldelia.tocalife.listener;

import android.view.View;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
