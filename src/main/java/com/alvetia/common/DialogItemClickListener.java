/*
 * Forwards a ListDialog row click to the dialog's item listener when one is set, then dismisses
 * the dialog. The dialog therefore closes on every row click.
 */
package com.alvetia.common;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    DialogItemClickListener(ListDialog listDialog){
        this.dialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.dialog.itemClickListener != null){
            this.dialog.itemClickListener.onItemClick(parent, view, position, id);
        }
        this.dialog.dismiss();
    }
}
