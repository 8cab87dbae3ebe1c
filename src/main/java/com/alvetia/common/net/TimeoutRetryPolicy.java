package com.alvetia.common.net;

import java.util.concurrent.TimeUnit;

final class TimeoutRetryPolicy extends b.b.a.f_2 {
   TimeoutRetryPolicy() {
   }

   // Request timeout in milliseconds.
   @Override
   public int b() {
      // 60 seconds converts to 60000 ms, well within int range.
      return (int)TimeUnit.SECONDS.toMillis(60L);
   }

  
}
