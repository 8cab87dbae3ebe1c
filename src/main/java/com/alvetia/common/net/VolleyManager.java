/*
 * Lazily builds one process-wide RequestQueue that the RequestFactory helpers share. It caches to
 * disk, uses CustomHurlStack for network access and runs six network threads. getInstance rebuilds
 * the instance whenever the instance or the static queue is null.
 */
package com.alvetia.common.net;

import android.content.Context;

import com.alvetia.common.PathConfig;

import java.io.File;

public class VolleyManager
{

    private static VolleyManager instance = null;
    private static com.android.volley.RequestQueue requestQueue;

    private VolleyManager(Context cotext)
    {
        requestQueue = createRequestQueue(cotext);
    }

    public static VolleyManager getInstance(Context context)
    {
        // An unlocked check first, then a second check under the class lock, so two threads do not
        // both create a queue.
        if (instance == null || requestQueue == null)
        {
            synchronized (VolleyManager.class)
            {
                if (instance == null || requestQueue == null)
                {
                    // The application context keeps the singleton from holding on to an activity.
                    instance = new VolleyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static com.android.volley.RequestQueue createRequestQueue(Context context)
    {
        // The disk cache lives in a PathConfig.tempDir folder under the app cache directory.
        File file = new File(context.getCacheDir(), PathConfig.tempDir);
        com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(new CustomHurlStack());
        // 6 is the number of network dispatcher threads.
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new com.android.volley.toolbox.DiskBasedCache(file), network, 6);
        // The queue is started here, so requests added later are processed without a further start
        // call.
        queue.start();
        return queue;
    }
    public com.android.volley.RequestQueue getRequestQueue()
    {
        return requestQueue;
    }
	
}
