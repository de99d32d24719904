package com.talsalin.browser.utils;

/**
 * 主接口（RequestParams 的各个 API）的参数加密与响应解密，与 AesBase64Codec 同一算法和密钥。
 */
public class LyAesBase64Codec {

    public static String encryptUrl(String plain) {
        return AesBase64Codec.encrypt(plain, AesBase64Codec.KEY);
    }

    public static String decrypt(String encoded) {
        return AesBase64Codec.decrypt(encoded, AesBase64Codec.KEY);
    }
}
