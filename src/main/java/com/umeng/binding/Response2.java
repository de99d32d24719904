package com.umeng.binding;

/**
 * {@link PendingResultFuture} 的结果类型；阻塞取结果不受支持，所以没有内容。
 */
public class Response2 {
}
