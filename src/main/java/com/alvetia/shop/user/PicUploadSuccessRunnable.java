/*
 * Calls submitChanges on the handler's thread once the upload has set pendingAvatar.
 */
package com.alvetia.shop.user;

class PicUploadSuccessRunnable implements Runnable{

    final PicUploadRunnable task;

    PicUploadSuccessRunnable(PicUploadRunnable task){
        this.task=task;
    }

    @Override
    public void run() {
        task.activity.submitChanges();
    }
}
