/*
 * Holds int constants only, and the private constructor stops instances. The masks a and u are
 * complements, so x & a keeps the low byte and x & u keeps the rest: for 0x1234 they give 0x34 and
 * 0x1200.
 */
package com.umeng.umzid.pro;

/**
 * 位掩码常量
 */
public final class b3 {
    /**
     * Private, and nothing here calls it, so no instance of this class is ever made.
     */
    private b3() {
    }

    /** Mask for the lowest byte */
    public static final int a = 0xFF;

    public static final int b = 0;

    public static final int c = 1;

    public static final int d = 2;

    public static final int e = 4;

    public static final int f = 8;

    public static final int g = 16;

    /**
     * This has the same value as b, so the two cannot be told apart by value.
     */
    public static final int h = 0;

    public static final int i = 257;

    public static final int j = 513;

    public static final int k = 1025;

    public static final int l = 4098;

    public static final int m = 8194;

    public static final int n = 16386;

    public static final int o = 65540;

    public static final int p = 1048584;

    public static final int q = 2097152;

    public static final int r = 4194304;

    public static final int s = 16777232;

    public static final int t = 33554433;

    /** Mask for the highest three bytes */
    public static final int u = ~0xFF;
}
