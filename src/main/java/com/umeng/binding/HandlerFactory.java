/*
 * Picks the search engine template: a ModelListItem wrapping the DAO's default engine when there
 * is one, otherwise a FallbackSearchEngineTemplate, so the result is never null.
 */
package com.umeng.binding;

import com.talsalin.browser.db.SearchEngineDao;
import com.talsalin.browser.model.data.RankedItem;

public class HandlerFactory {
    public static SearchEngineTemplate create(SearchEngineDao model) {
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
