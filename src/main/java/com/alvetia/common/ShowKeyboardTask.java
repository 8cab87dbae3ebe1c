/*
 * Timer task that forces the soft keyboard open for an EditText, but only if the EditText still
 * has a parent when the task runs.
 */
package com.alvetia.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

   final EditText editText;

   final Context context;

   ShowKeyboardTask(EditText editText,Context context){
        this.editText = editText;
        this.context = context;
   }

    @Override
    public void run() {
        // A Timer runs this on its own thread, not the main thread. The parent check skips an
        // EditText already removed from its layout.
        if(editText.getParent() !=null){
           InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
           inputMethodManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
           inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
