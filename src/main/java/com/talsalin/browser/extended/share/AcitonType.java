package com.talsalin.browser.extended.share;

/**
 * Picks what a share-menu entry does when tapped: SHARE, COPY or MORE.
 */
public enum AcitonType {
	SHARE,		//分享
	COPY,		//复制链接
	MORE		//更多
}
