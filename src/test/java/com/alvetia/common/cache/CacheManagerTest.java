/*
 * Checks that a CacheManager entry lives for the time passed to put, reads back as null once that
 * time is over, and disappears at once on remove.
 */
package com.alvetia.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    @Test
    public void entriesLiveForTheirTimeAndCanBeRemoved() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.put("cache_search", "{\"list\":[\"鞋\"]}", System.currentTimeMillis());
        // This entry lives for one second, and the 1200 ms sleep below passes that with 200 ms to
        // spare. The first entry's far larger lifetime keeps it readable.
        cache.put("short", "v", 1000);

        assertEquals("{\"list\":[\"鞋\"]}", cache.getString("cache_search"));
        assertEquals("v", cache.getString("short"));
        Thread.sleep(1200);
        assertNull(cache.getString("short"));
        assertEquals("{\"list\":[\"鞋\"]}", cache.getString("cache_search"));

        cache.remove("cache_search");
        assertNull(cache.getString("cache_search"));
    }
}
