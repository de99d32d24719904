package com.talsalin.browser.model;

/**
 * 资讯卡片左下角的角标。
 */
public class BottomLeftMark {
}
