/*
 * Loads and holds the three science article sections through one lazily created shared instance.
 * loadAll sends one ApiClient request per API_PATHS entry, stores each successful page at the same
 * index in sections and passes it to the callback. getArticles later reads that cache
 * synchronously. The TYPE_ constants index API_PATHS, TITLE_RES_IDS and sections alike, so all
 * three must keep the same order.
 */
package com.fenridor.fenridor.weixin;

import android.support.annotation.NonNull;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.weixin.data.Article;
import com.fenridor.icommon.net.ValueCallback2;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.api.ApiClient;

import java.util.ArrayList;

import org.pmw.tinylog.Logger;

public class ScienceManager
{
    private static ScienceManager instance;

    /**
     * TYPE_COUNT may be declared further down because it is a static constant, set before any
     * instance exists.
     */
    private com.fenridor.fenridor.weixin.data.ArticlePage[] sections = new com.fenridor.fenridor.weixin.data.ArticlePage[TYPE_COUNT];

    public static final int TYPE_ANALYSIS = 0;

    public static final int TYPE_ACTIVITIES = 1;

    public static final int TYPE_SELECTED = 2;

    public static final int TYPE_COUNT = 3;

    private static final int CACHE_TIMEOUT_MS = 1000 * 60 * 5;

    public static final int[] TITLE_RES_IDS =
        {
            R.string.science_analysis,
            R.string.science_activities,
            R.string.science_selected
        };

    public static final String[] API_PATHS =
        {
            "api/pudong/science/analysis",
            "api/pudong/science/activities",
            "api/pudong/science/selected"
        };

    private ScienceManager()
    {

    }

    public static ScienceManager getInstance()
    {
        if (instance == null)
        {
            instance = new ScienceManager();
        }

        return instance;
    }

    /**
     * The callback runs once per successful section, up to three times, in arrival order; a failed
     * request is only logged, and its slot keeps its previous value.
     */
    public void loadAll(ValueCallback2<com.fenridor.fenridor.weixin.data.ArticlePage> callback)
    {
        for (int i = 0; i < TYPE_COUNT; i++)
        {
            final int index = i;

            ApiClient.getInstance().request(API_PATHS[i], com.fenridor.fenridor.weixin.data.ArticlePage.class, null, CACHE_TIMEOUT_MS, false, new ResponseSubscriber<com.fenridor.fenridor.weixin.data.ArticlePage>()
            {
                @Override
                public void onSuccess(com.fenridor.fenridor.weixin.data.ArticlePage data)
                {
                    ScienceManager.this.sections[index] = data;
                    callback.accept(data);
                }

                @Override
                public void onWSError(@NonNull WSErrorResponse error)
                {
                    Logger.error(error);
                }
            });
        }
    }

    /**
     * Returns null for a type outside 0 to TYPE_COUNT - 1 or for a section not loaded yet;
     * otherwise returns the cached page's own list.
     */
    public ArrayList<Article> getArticles(int type)
    {
        if (type >= 0 && type < TYPE_COUNT)
        {
            com.fenridor.fenridor.weixin.data.ArticlePage section = sections[type];
            if (section != null)
            {
                return section.getArticles();
            }
        }
        return null;
    }
}
