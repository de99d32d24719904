package com.umeng.binding;

import com.talsalin.browser.model.data.RankedItem;

/**
 * ModelListItem 顾名思义，就是RankedItem的item
 * 实现SearchEngineTemplate的resolveTypeId()、resolveDisplayName()
 *、resolveUrlTemplate()
 */
public class ModelListItem extends SearchEngineTemplate {

    private RankedItem model;

    public ModelListItem(RankedItem itemModel) {
        model = itemModel;
    }

    @Override
    protected int resolveTypeId() {
        // With no model the type id falls back to 0.
        return model == null ? 0 : model.getId();
    }

    @Override
    protected String resolveDisplayName() {
        // With no model the display name falls back to a fixed default name.
        return model == null ? "百度" : model.getName();
    }

    /**
     * 返回模板地址
     */
    @Override
    protected String resolveUrlTemplate() {
        // With no model the url template falls back to an empty string.
        return model == null ? "" : model.getUrl();
    }

}
