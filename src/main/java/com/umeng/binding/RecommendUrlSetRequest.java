/*
 * Fetches the recommend URL set with normal priority. The shared parser is cleared before the
 * request runs, and the body is parsed into records. A non-empty result is handed to
 * AppDataManager in onSuccess and written over the stored table in saveToDatabase.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.FileRecord;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.utils.AppDataManager;

import java.util.List;

import org.json.JSONException;

/**
 * Method 0 is a GET in Volley. The response is parsed by RecommendUrlSetParser into FileRecord
 * rows.
 */
public class RecommendUrlSetRequest extends BaseRequest<List<FileRecord>> {
    @Override
    public Request.Priority getPriority() {
        // NORMAL lets Volley dispatch requests marked HIGH, such as the search engine request,
        // ahead of this one.
        return Request.Priority.NORMAL;
    }

    public RecommendUrlSetRequest(RequestParams requestParams) {
        // The URL is built from the params once, at construction.
        super(0, requestParams.buildUrl(), BaseRequest.DEFAULT_ERROR_LISTENER);
    }

    @Override
    protected void onPreExecute() {
        // Resets the shared parser singleton before each request runs.
        RecommendUrlSetParser.getInstance().clear();
    }

    @Override
    protected Response.Listener<List<FileRecord>> getListener() {
        // No Volley listener is supplied. Handling of results is in onSuccess and saveToDatabase.
        return null;
    }

    @Override
    protected List<FileRecord> parseResponse(String response) {
        try {
            return RecommendUrlSetParser.getInstance().parseContent(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON yields null, which both onSuccess and saveToDatabase treat as nothing
            // to store.
            return null;
        }
    }

    @Override
    protected void onSuccess(List<FileRecord> list) {
        // A null or empty list skips both saving and super.onSuccess.
        if (list != null && list.size() > 0) {
            // AppDataManager receives the list before super.onSuccess runs.
            AppDataManager.getInstance().saveNewsList(list);
            super.onSuccess(list);
        }
    }

    @Override
    protected void saveToDatabase(List<FileRecord> list) {
        if (list != null && list.size() > 0) {
            // Replaces the recommend-URL table wholesale. The emptiness check above means an empty
            // response never wipes the stored rows.
            DaoFactory.getInstance(MyApplication.requireInstance()).getRecommendUrlSetDao().deleteAll();
            DaoFactory.getInstance(MyApplication.requireInstance()).getRecommendUrlSetDao().insertAll(list);
        }
    }
}
