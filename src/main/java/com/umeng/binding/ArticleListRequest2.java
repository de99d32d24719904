/*
 * Fetches a list of AdCard objects with a GET to the URL built from RequestParams and parses the
 * body through the SceneryParser singleton. onResponseParsed stores a non-empty parsed list
 * through the scenery DAO. The response listener makes the first card the current card of the
 * app's card manager, and both steps skip a null or empty list.
 */
package com.umeng.binding;

import com.android.volley.Response;
import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.AdCard;
import com.talsalin.browser.netinterface.RequestParams;

import java.util.List;

import org.json.JSONException;

public class ArticleListRequest2 extends BaseRequest<List<AdCard>> {

    private Response.Listener<List<AdCard>> responseListener = new Response.Listener<List<AdCard>>() {
        @Override
        public void onResponse(List<AdCard> response) {
            if (response != null && response.size() > 0) {

                BrowserApp.getInstance().getCardManager().setCurrentCard(response.get(0));
            }
        }
    };

    public ArticleListRequest2(RequestParams requestParams) {
        super(Method.GET, requestParams.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<AdCard> parseResponse(String string) {
        // Stays null when the parser throws JSONException, so a malformed body yields a null list,
        // which both consumers here ignore.
        List<AdCard> inside = null;
        try {
            inside = SceneryParser.getInstance().parse(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inside;
    }

    @Override
    protected void onPrepare() {
        SceneryParser.getInstance().prepare();
    }

    @Override
    public Response.Listener<List<AdCard>> getResponseListener() {
        return responseListener;
    }

    @Override
    protected void onResponseParsed(List<AdCard> cards) {
        if (cards != null && cards.size() > 0)
            DaoFactory.getInstance(MyApplication.requireInstance()).getSceneryDao().insertAll(cards);
    }

}
