/*
 * A single round trip: the plain text, with non-ASCII and URL-special characters, is encrypted,
 * checked for URL safety and decrypted by both codecs.
 */
package com.talsalin.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesBase64CodecTest {

    /**
     * Parameters go into URLs as URL-safe text and come back unchanged; the standard Base64
     * alphabet a server may answer in is read too, and what cannot be decrypted gives "".
     */
    @Test
    public void roundTripIsUrlSafeAndReadsBothAlphabets() {
        String plain = "{\"keyword\":\"天气预报 & news?\",\"ver\":1700000000000}";
        String sealed = AesBase64Codec.encryptUrl(plain);
        // The match fails if +, /, = or whitespace appears anywhere.
        assertFalse(sealed.matches(".*[+/=\\s].*"));
        assertEquals(plain, AesBase64Codec.decrypt(sealed));
        // Swapping - for + and _ for / turns the URL-safe alphabet into the standard one; padding
        // is not added back.
        assertEquals(plain, LyAesBase64Codec.decrypt(sealed.replace('-', '+').replace('_', '/')));
        assertEquals("", AesBase64Codec.decrypt("not-a-cipher-text"));
    }
}
