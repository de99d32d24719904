/*
 * Checks UrlUtils' three static decisions on literal inputs. isSearchKeyword tells addresses from
 * search words, fixUrl trims input and normalizes or adds the scheme, and isSpecialUrl picks out
 * schemes that leave the browser. Each test stands alone and needs only Robolectric's runner, with
 * no activity started.
 */
package com.talsalin.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the top bar takes for an address and what for search words, and how an address is fixed. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void addressesAreNotSearchWords() {
        assertFalse(UrlUtils.isSearchKeyword("example.com"));
        assertFalse(UrlUtils.isSearchKeyword("https://example.com/a?b=c"));
        assertFalse(UrlUtils.isSearchKeyword("localhost:8080/x"));
        assertFalse(UrlUtils.isSearchKeyword("192.168.1.1"));
        // Whitespace-only input also yields false, so false does not by itself mean the text is a
        // valid address.
        assertFalse(UrlUtils.isSearchKeyword("  "));
        assertTrue(UrlUtils.isSearchKeyword("hello"));
        // A space makes the text search words even when it begins with a host name.
        assertTrue(UrlUtils.isSearchKeyword("example.com is down"));
        assertTrue(UrlUtils.isSearchKeyword("天气预报"));
    }

    @Test
    public void fixUrlGivesAddressesAScheme() {
        assertEquals("http://example.com", UrlUtils.fixUrl(" example.com "));
        assertEquals("http://example.com:8080/a", UrlUtils.fixUrl("example.com:8080/a"));
        // The scheme's case is lowered and the missing slashes are supplied; the next case shows
        // that a single slash is widened to two.
        assertEquals("https://example.com", UrlUtils.fixUrl("HTTPS:example.com"));
        assertEquals("http://example.com/a", UrlUtils.fixUrl("http:/example.com/a"));
        // A file URL that already has its three slashes passes through unchanged.
        assertEquals("file:///sdcard/a.html", UrlUtils.fixUrl("file:///sdcard/a.html"));
    }

    @Test
    public void specialUrlsGoToOtherApps() {
        assertTrue(UrlUtils.isSpecialUrl("tel:10086"));
        assertTrue(UrlUtils.isSpecialUrl("intent://scan/#Intent;scheme=zxing;end"));
        assertFalse(UrlUtils.isSpecialUrl("https://example.com"));
        // A host followed by a port is not taken for a scheme named after the host.
        assertFalse(UrlUtils.isSpecialUrl("example.com:8080"));
    }
}
