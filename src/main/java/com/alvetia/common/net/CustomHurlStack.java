package com.alvetia.common.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHurlStack extends com.android.volley.toolbox.i
{

    public CustomHurlStack()
    {
    }

    /**
     * Returns the superclass connection unchanged; every VolleyManager queue request goes through
     * it.
     */
    @Override
    protected HttpURLConnection a(URL url)
        throws IOException
    {
        return super.a(url);
    }

}
