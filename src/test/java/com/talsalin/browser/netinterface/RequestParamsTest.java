/*
 * Builds a request URL with RequestParams for ServerApi.ASSOCIATEWORD and sends it to the
 * StandInServer. The server must answer 200 and its log must show the keyword in plain form, so
 * the encoding and signing in buildUrl must agree with what the server decodes.
 */
package com.talsalin.browser.netinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsalin.browser.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * The URL carries each value encrypted and, last, the sig over the query before it: the server
     * reads the values back.
     */
    @Test
    public void signedUrlIsAccepted() throws Exception {
        AppDriver.startServer();
        RequestParams params = new RequestParams(ServerApi.ASSOCIATEWORD);
        params.putParam("keyword", "weather");
        params.putParam("ver", "1");
        String url = params.buildUrl();

        assertEquals(200, status(url));
        // Index 0 holds only when this is the first request the server has logged since it
        // started.
        assertTrue(StandInServer.requestLog().get(0).contains("keyword=weather"));
    }

    private static int status(String url) throws Exception {
        // Only the status code is read, and disconnect in the finally block releases the
        // connection even when reading the status throws.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
