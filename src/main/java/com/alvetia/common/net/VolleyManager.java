package com.alvetia.common.net;

import android.content.Context;

import com.alvetia.common.PathConfig;

import java.io.File;

public class VolleyManager
{

    private static VolleyManager instance = null;
    private static b.b.a.r requestQueue;

    private VolleyManager(Context cotext)
    {
        // Writes the static field, so the second null check in getInstance sees the new queue.
        requestQueue = createRequestQueue(cotext);
    }

    public static VolleyManager getInstance(Context context)
    {
        // Rebuilds the singleton when either field is null, and always keeps the application
        // context rather than the caller's context.
        if (instance == null || requestQueue == null)
        {
            synchronized (VolleyManager.class)
            {
                if (instance == null || requestQueue == null)
                {
                    instance = new VolleyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static b.b.a.r createRequestQueue(Context context)
    {
        // Cache files live under the app cache directory, in PathConfig.tempDir.
        File file = new File(context.getCacheDir(), PathConfig.tempDir);
        com.android.volley.toolbox.b_2 network = new com.android.volley.toolbox.b_2(new CustomHurlStack());
        b.b.a.r queue = new b.b.a.r(new com.android.volley.toolbox.e_2(file), network, 6);
        queue.b();
        return queue;
    }
    public b.b.a.r getRequestQueue()
    {
        return requestQueue;
    }
	
}
