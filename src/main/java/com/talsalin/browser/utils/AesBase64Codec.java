/*
 * Encrypts request text and decrypts response text with AES under the fixed key in this class,
 * carrying the ciphertext as URL-safe Base64. The public methods bind that key, while the
 * package-level ones take any key. Both directions turn empty input or any failure into an empty
 * string instead of throwing.
 */
package com.talsalin.browser.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加密/响应解密：AES(ECB, PKCS5Padding) + URL 安全的 Base64（无换行、无填充）。
 * 新闻接口使用；主接口见 LyAesBase64Codec。密钥只在这里设置一次，替身服务器也读它。
 */
public class AesBase64Codec {

    /**
     * 应用与服务器共用的密钥（16 字节 = AES-128）
     */
    public static final String KEY = "talsalinBrowser1";

    /**
     * Output is padded to whole 16-byte blocks: 5 bytes of text give 16 bytes of ciphertext, and
     * exactly 16 bytes give 32 because a full padding block is added.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * With these flags a 16-byte ciphertext encodes to 22 characters, with no trailing '=' and no
     * line breaks.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * 加密并编码为可直接放进 URL 的文本；空串原样返回
     */
    public static String encryptUrl(String plain) {
        return encrypt(plain, KEY);
    }

    /**
     * 解码并解密；失败时返回空串
     */
    public static String decrypt(String encoded) {
        return decrypt(encoded, KEY);
    }

    static String encrypt(String plain, String key) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's UTF-8 bytes are used as they are; a length other than 16, 24 or 32 bytes
            // makes init throw, and the method returns an empty string.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, FLAGS);
        } catch (Exception e) {
            LogUtils.warn("AesBase64Codec", "encrypt failed: " + e);
            return "";
        }
    }

    static String decrypt(String encoded, String key) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            // 同时接受标准与 URL 安全两种 Base64 字母表
            String text = encoded.trim().replace('+', '-').replace('/', '_').replace("=", "");
            byte[] data = Base64.decode(text, FLAGS);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key or damaged text usually fails the padding check and ends in the catch
            // with an empty string, which the caller can't tell apart from an empty plaintext.
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.warn("AesBase64Codec", "decrypt failed: " + e);
            return "";
        }
    }
}
