/*
 * Holds one page of articles plus its paging numbers; the loaders in PublicInfoRepository and
 * ScienceManager receive it by passing ArticlePage.class to ApiClient.request.
 */
package com.fenridor.fenridor.weixin.data;

import java.util.ArrayList;

public class ArticlePage
{
    private ArrayList<Article> articles;

    private int total;

    private int page;

    private int offset;

    private int limit;

    /**
     * Returns the held list itself, so the get methods of both loaders hand out this same list.
     */
    public ArrayList<Article> getArticles()
    {
        return articles;
    }

    public void setArticles(ArrayList<Article> articles)
    {
        this.articles = articles;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }
}
