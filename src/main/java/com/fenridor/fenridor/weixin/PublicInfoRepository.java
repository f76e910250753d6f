/*
 * Fetches and holds the article lists for the innovation and enterprise sections, plus a list of
 * official accounts, behind one lazily created shared instance. Each load method sends one
 * ApiClient request per path in the matching API path array. It stores each successful response in
 * the cache slot with the same index as its path and hands the response to the callback. The get
 * methods read those caches synchronously and return null for any slot not yet filled, so callers
 * must run a load and wait for its callback first. The detail methods build a URL from a list path
 * plus a detail suffix and leave the reply to the caller's subscriber.
 */
package com.fenridor.fenridor.weixin;

import android.support.annotation.NonNull;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.weixin.data.Article;
import com.fenridor.fenridor.weixin.data.OfficialAccount;
import com.fenridor.icommon.net.ValueCallback2;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.api.ApiClient;

import java.util.ArrayList;

public class PublicInfoRepository
{
    private static PublicInfoRepository instance;

    private OfficialAccount[] officialAccounts;

    public static final int CATEGORY_INNOVATION = 0;

    public static final int CATEGORY_ENTERPRISE = 1;

    /**
     * The innovation TYPE_ values 0 to 2 are indexes into INNOVATION_API_PATHS,
     * INNOVATION_TITLE_RES_IDS and innovationCache, so those three arrays must keep the same
     * order.
     */
    public static final int TYPE_POLICY = 0;

    public static final int TYPE_NEWS = 1;

    public static final int TYPE_FAQ = 2;

    /**
     * The enterprise list types start at 1: subtracting TYPE_ENTERPRISE_NEWS gives the index into
     * ENTERPRISE_NEWS_API_PATHS and enterpriseCache, so news maps to 0 and trends to 1.
     */
    public static final int TYPE_ENTERPRISE_NEWS = 1;

    public static final int TYPE_ENTERPRISE_TRENDS = 2;

    public static final int TYPE_ENTERPRISE_HOME = 4;

    public static final int TYPE_ENTERPRISE_DREAM_CITY = 3;

    /**
     * Value for getEnterpriseList that asks for every loaded home article; it differs from the
     * enterprise list types 1 and 2, so it cannot be taken for one of them.
     */
    public static final int TYPE_ALL = 0x123;

    public static final int CATEGORY_COUNT = 3;

    public static final int CATEGORY_OFFICIAL = 3;

    public static final int PAGE_INNOVATION_POLICY = 1;

    public static final int PAGE_INNOVATION_FAQ = 2;

    public static final int PAGE_ENTERPRISE_HOME = 0;

    public static final int PAGE_ENTERPRISE_TRENDS = 2;

    /**
     * 1000 * 60 * 5 = 300,000 ms, five minutes, passed to every request call in this class.
     */
    private static final int CACHE_TIMEOUT_MS = 1000 * 60 * 5;

    /**
     * Sized TYPE_FAQ + 1 = 3, one slot per innovation path; a slot stays null until its request
     * succeeds and is overwritten by each later success.
     */
    private com.fenridor.fenridor.weixin.data.ArticlePage[] innovationCache = new com.fenridor.fenridor.weixin.data.ArticlePage[TYPE_FAQ + 1];

    /**
     * Sized TYPE_ENTERPRISE_TRENDS = 2, matching the two entries of ENTERPRISE_NEWS_API_PATHS.
     */
    private com.fenridor.fenridor.weixin.data.ArticlePage[] enterpriseCache = new com.fenridor.fenridor.weixin.data.ArticlePage[TYPE_ENTERPRISE_TRENDS];

    /**
     * One slot per ENTERPRISE_HOME_API_PATHS entry; each of those paths yields a single Article
     * rather than a page.
     */
    private Article[] homeCache = new Article[3];

    public static final int TYPE_INNOVATION_NEWS = 1;

    public static final int[] INNOVATION_TITLE_RES_IDS =
        {
            R.string.policy,
            R.string.innovation_news,
            R.string.innovation_faq
        };

    public static final String[] INNOVATION_API_PATHS =
        {
            "api/pudong/innovation/policies",
            "api/pudong/innovation/news",
            "api/pudong/innovation/faq"
        };

    public static final String[] ENTERPRISE_NEWS_API_PATHS =
    {
        "api/pudong/ent_services/latest_news",
        "api/pudong/ent_services/work_trends"
    };

    public static final int[] ENTERPRISE_TITLE_RES_IDS =
    {
        R.string.enterprise_news,
        R.string.enterprise_work_trend,
        R.string.enterprise_home
    };

    public static final String[] ENTERPRISE_HOME_API_PATHS =
    {
        "api/pudong/ent_services/dream_city",
        "api/pudong/ent_services/pudong_show",
        "api/pudong/ent_services/service_facilities"
    };

    public static final String OFFICIAL_ACCOUNTS_PATH = "app/officialaccounts.json";

    private PublicInfoRepository()
    {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the caches
     * outlive any single caller.
     */
    public static PublicInfoRepository getInstance()
    {
        if (instance == null)
        {
            instance = new PublicInfoRepository();
        }

        return instance;
    }

    /**
     * Sends three requests, for paths 0 to TYPE_FAQ, that complete independently; the callback may
     * run up to three times, once per success, in arrival order, and receives only the page, not
     * which type it belongs to.
     */
    public void loadInnovationPolicies(ValueCallback2<com.fenridor.fenridor.weixin.data.ArticlePage> callback)
    {
        for (int i = 0; i <= TYPE_FAQ; i++)
        {
            // Copied into a final local so each anonymous subscriber keeps its own index instead
            // of the changing loop counter.
            final int type = i;

            ApiClient.getInstance().request(INNOVATION_API_PATHS[i], com.fenridor.fenridor.weixin.data.ArticlePage.class, null, CACHE_TIMEOUT_MS, false, new ResponseSubscriber<com.fenridor.fenridor.weixin.data.ArticlePage>()
            {
                @Override
                public void onSuccess(com.fenridor.fenridor.weixin.data.ArticlePage data)
                {
                    PublicInfoRepository.this.innovationCache[type] = data;
                    callback.accept(data);
                }

                @Override
                public void onWSError(@NonNull WSErrorResponse error)
                {
                    // An error leaves the cache slot as it was and does not call the callback, so
                    // the caller learns nothing of the failure.
                    ;
                }
            });
        }
    }

    /**
     * Same pattern as loadInnovationPolicies over the two enterprise list paths, filling
     * enterpriseCache at indexes 0 and 1.
     */
    public void loadEnterpriseNews(ValueCallback2<com.fenridor.fenridor.weixin.data.ArticlePage> callback)
    {
        for (int i = 0; i < TYPE_ENTERPRISE_TRENDS; i++)
        {
            final int type = i;

            ApiClient.getInstance().request(ENTERPRISE_NEWS_API_PATHS[i], com.fenridor.fenridor.weixin.data.ArticlePage.class, null, CACHE_TIMEOUT_MS, false, new ResponseSubscriber<com.fenridor.fenridor.weixin.data.ArticlePage>()
            {
                @Override
                public void onSuccess(com.fenridor.fenridor.weixin.data.ArticlePage data)
                {
                    PublicInfoRepository.this.enterpriseCache[type] = data;
                    callback.accept(data);
                }

                @Override
                public void onWSError(@NonNull WSErrorResponse error)
                {
                    ;
                }
            });
        }
    }

    /**
     * Same pattern over the three home paths, but each reply is parsed as one Article and stored
     * in homeCache.
     */
    public void loadEnterpriseHome(ValueCallback2<Article> callback)
    {
        for (int i = 0; i < 3; i++)
        {
            final int type = i;

            ApiClient.getInstance().request(ENTERPRISE_HOME_API_PATHS[i], Article.class, null, CACHE_TIMEOUT_MS, false, new ResponseSubscriber<Article>()
            {
                @Override
                public void onSuccess(Article data)
                {
                    PublicInfoRepository.this.homeCache[type] = data;
                    callback.accept(data);
                }

                @Override
                public void onWSError(@NonNull WSErrorResponse error)
                {
                    ;
                }
            });
        }
    }

    /**
     * type is the 0-based innovation type; the result is the cached page's own list, not a copy,
     * so changes made to it show up in later calls.
     */
    public ArrayList<Article> getInnovationList(int type)
    {
        if (type >= 0 && type < innovationCache.length)
        {
            com.fenridor.fenridor.weixin.data.ArticlePage section = innovationCache[type];
            if (section != null)
            {
                return section.getArticles();
            }
        }
        return null;
    }

    public ArrayList<Article> getEnterpriseList(int type)
    {
        // TYPE_ALL collects the loaded enterprise home articles into one list
        if (type == TYPE_ALL)
        {
            // Articles not yet loaded are skipped, so this list may hold fewer than three items or
            // be empty, but it is never null.
            ArrayList<Article> list = new ArrayList<>();

            for (int i = 0; i < 3; i++)
            {
                Article article = getHomeArticle(i);
                if (article != null)
                {
                    list.add(article);
                }
            }

            return list;
        }

        // Returns null for a type outside TYPE_ENTERPRISE_NEWS..TYPE_ENTERPRISE_TRENDS or for a
        // list not loaded yet. The cache holds them from 0, in the order of the API paths.
        int index = type - TYPE_ENTERPRISE_NEWS;
        if (index >= 0 && index < enterpriseCache.length)
        {
            com.fenridor.fenridor.weixin.data.ArticlePage section = enterpriseCache[index];
            if (section != null)
            {
                return section.getArticles();
            }
        }

        return null;
    }

    /**
     * Returns null for an index outside 0 to 2 or for an article whose request has not yet
     * succeeded.
     */
    public Article getHomeArticle(int index) {
        if (index >= 0 && index < 3) {
            Article article = homeCache[index];
            if (article != null)
                return article;
        }

        return null;
    }

    /**
     * type indexes INNOVATION_API_PATHS directly and must be 0 to 2; for example, type 1 with
     * detail "42" requests "api/pudong/innovation/news/42".
     */
    public void loadInnovationDetail(int type, String detailUrl, ResponseSubscriber<Article> callback)
    {
        String url = INNOVATION_API_PATHS[type] + "/" + detailUrl;
        ApiClient.getInstance().get(url, Article.class, callback);
    }

    /**
     * type must be TYPE_ENTERPRISE_NEWS or TYPE_ENTERPRISE_TRENDS, or the array lookup throws.
     */
    public void loadEnterpriseDetail(int type, String detailUrl, ResponseSubscriber<Article> callback)
    {
        // Example: TYPE_ENTERPRISE_TRENDS (2) gives index 1, so the request goes to
        // "api/pudong/ent_services/work_trends/" followed by detailUrl.
        String url = ENTERPRISE_NEWS_API_PATHS[type - TYPE_ENTERPRISE_NEWS] + "/" + detailUrl;
        ApiClient.getInstance().get(url, Article.class, callback);
    }

    /**
     * Fetches the account array from OFFICIAL_ACCOUNTS_PATH, keeps it in officialAccounts and
     * passes it to the callback; errors call nothing, as in the other loaders.
     */
    public void loadOfficialAccounts(ValueCallback2<OfficialAccount[]> callback)
    {
        ApiClient.getInstance().request(OFFICIAL_ACCOUNTS_PATH, OfficialAccount[].class, null, CACHE_TIMEOUT_MS, false, new ResponseSubscriber<OfficialAccount[]>()
        {
            @Override
            public void onSuccess(OfficialAccount[] data)
            {
                PublicInfoRepository.this.officialAccounts = data;
                callback.accept(data);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse error)
            {
                ;
            }
        });
    }
}
