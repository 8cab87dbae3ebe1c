/*
 * Runnable wrapper that runs the wrapped task only while its BaseFragment is still added, so
 * delayed work posted after removal is dropped.
 */
package com.alvetia.base.fragment;

class SafeRunnable  implements Runnable {

    final Runnable runnable;

    final BaseFragment  fragment;

    SafeRunnable(BaseFragment fragment,Runnable runnable){
          this.fragment = fragment;
          this.runnable = runnable;
    }

    @Override
    public void run() {
          if(!fragment.isAdded()){
              return;
          }
          runnable.run();
    }
}
