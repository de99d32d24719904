package com.umeng.binding;

import com.talsalin.browser.db.SplashAdDao;
import com.talsalin.browser.model.data.RankedItem;

public class HandlerFactory {
    /**
     * Never returns null: when there is no default engine, a fallback template is used instead.
     */
    public static SearchEngineTemplate create(SplashAdDao model) {
        SearchEngineTemplate template = null;
        RankedItem defaultEngine = model.getDefaultEngine();
        if (defaultEngine != null) {
            template = new ModelListItem(defaultEngine);
        } else {
            template = new FallbackSearchEngineTemplate();
        }
        return template;
    }
}
