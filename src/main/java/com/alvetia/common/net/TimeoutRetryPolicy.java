/*
 * DefaultRetryPolicy whose timeout is fixed for every attempt, ignoring backoff growth, while the
 * retry count comes from the superclass defaults.
 */
package com.alvetia.common.net;

import java.util.concurrent.TimeUnit;

final class TimeoutRetryPolicy extends com.android.volley.DefaultRetryPolicy {
   TimeoutRetryPolicy() {
   }

   // Request timeout in milliseconds.
   @Override
   public int getCurrentTimeout() {
      // 60 seconds times 1000 gives 60000 milliseconds.
      return (int)TimeUnit.SECONDS.toMillis(60L);
   }

  
}
