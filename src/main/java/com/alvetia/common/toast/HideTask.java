/*
 * Runnable that hides its CustomToast's current view when the handler runs it.
 */
package com.alvetia.common.toast;

class HideTask implements Runnable {

    final CustomToast owner;

    HideTask(CustomToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideCurrent();
    }
}
