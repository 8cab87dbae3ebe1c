package com.alvetia.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It shows the keyboard only if the EditText is still attached to a
 * parent when the timer fires.
 */
final class ShowKeyboardTask extends TimerTask {

   final EditText editText;

   final Context context;

   ShowKeyboardTask(EditText editText1,Context context1){
        editText = editText1;
        context = context1;
   }

    @Override
    public void run() {
        if(editText.getParent() !=null){
           InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
           inputMethodManager.showSoftInput(editText,2);
           inputMethodManager.toggleSoftInput(2, 1);
        }
    }
}
