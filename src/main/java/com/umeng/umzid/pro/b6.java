package com.umeng.umzid.pro;

/**
 * 标识接口
 */
public interface b6 {
}
