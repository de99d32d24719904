package com.umeng.binding;

/**
 * This is the same match check for a CharSequence or a char array, each limited to the start..end
 * range.
 */
public interface TextMatcher {
    /**
     * 匹配源的全部，或者部分字符
     * @param sequence 源字符。
     * @param start 下标。
     * @param end 结束下标。
     * @return true 匹配；false，不匹配。
     */
    boolean matchesSequence(final CharSequence sequence, final int start, final int end);

    /**
     * 匹配源的全部，或者部分字符
     * @param chars 源字符。
     * @param start 下标。
     * @param end 结束下标。
     * @return true 匹配；false，不匹配。
     */
    boolean matchesChars(final char[] chars, final int start, final int end);
}
