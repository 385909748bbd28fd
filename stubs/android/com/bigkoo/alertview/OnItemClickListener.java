// Stand-in for the alert-dialog library of this name, written from the app's calls (not the real library).
package com.bigkoo.alertview;

/** Told which button of an AlertView was pressed: the `others` buttons from 0, cancel as -1. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
