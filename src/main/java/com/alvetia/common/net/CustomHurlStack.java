package com.alvetia.common.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHurlStack extends com.android.volley.toolbox.HurlStack
{

    public CustomHurlStack()
    {
    }

    /**
     * Every VolleyManager queue request goes through it; the URL is first passed through
     * RequestFactory.mapServerUrl (the alvetia.server.url setting), unchanged when that is unset.
     */
    @Override
    protected HttpURLConnection createConnection(URL url)
        throws IOException
    {
        return super.createConnection(new URL(RequestFactory.mapServerUrl(url.toString())));
    }

}
