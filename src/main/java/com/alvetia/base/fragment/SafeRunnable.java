package com.alvetia.base.fragment;

/**
 * Runs the task only while the fragment is added. A task posted before detach is dropped instead
 * of touching the detached fragment.
 */
class SafeRunnable  implements Runnable {

    final Runnable runnable;

    final BaseFragment  fragment;

    SafeRunnable(BaseFragment fragment1,Runnable runnable1){
          fragment =  fragment1;
          runnable  =   runnable1;
    }

    @Override
    public void run() {
          if(!fragment.isAdded()){
              return;
          }
          runnable.run();
    }
}
