package com.umeng.umzid.pro;

import anet.channel.request.Cancelable;

/**
 * A task that can be cancelled.
 */
public interface b7 extends Cancelable, Runnable {
}
