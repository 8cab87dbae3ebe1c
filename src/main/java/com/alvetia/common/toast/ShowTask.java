/*
 * Runnable that shows its CustomToast's view, printing any exception rather than letting it escape
 * into the handler's thread.
 */
package com.alvetia.common.toast;

class ShowTask implements Runnable {

    final CustomToast owner;

    ShowTask(CustomToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            owner.showView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
