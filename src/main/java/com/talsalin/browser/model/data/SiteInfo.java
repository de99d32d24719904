/*
 * Gives a navigation site the id and order names while storing them in the inherited fields.
 */
package com.talsalin.browser.model.data;

/**
 * 首页网址导航中的一个网站，对应 tb_website 的一行：与热门网址 SiteEntry 相同，
 * 只是 id、order 即 SiteEntry 的 dataId、sort（openType 不用）。
 */
public class SiteInfo extends SiteEntry {

    public int getId() {
        // Reads the same field as getDataId, so setId and setDataId overwrite each other, as do
        // setOrder and setSort.
        return getDataId();
    }

    public void setId(int id) {
        setDataId(id);
    }

    public int getOrder() {
        return getSort();
    }

    public void setOrder(int order) {
        setSort(order);
    }
}
