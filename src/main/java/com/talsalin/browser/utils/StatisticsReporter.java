package com.talsalin.browser.utils;

import com.talsalin.browser.netinterface.NetInterfaceManager;

/**
 * 向服务端上报广告/推荐位的展示与点击（ADRECORD 接口）。
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    /**
     * @param id        广告或推荐项的 id
     * @param type      类型
     * @param countType 事件类型（展示/点击……）
     */
    public static void report(String id, String type, String countType) {
        report(id, type, countType, "");
    }

    /**
     * @param source 来源名称
     */
    public static void report(String id, String type, String countType, String source) {
        NetInterfaceManager.getInstance().requestAdRecord(id, type, countType, source);
    }
}
