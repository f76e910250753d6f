/*
 * Bundles a titled, described list of articles with its PublicInfoType category so the whole list
 * can pass between Android components as a Parcelable. Each article is written and read through
 * Article's own parcel methods by the typed-list calls. The fields travel in the order articles,
 * title, description, category.
 */
package com.fenridor.fenridor.weixin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PublicInfoListData implements Parcelable
{
    private ArrayList<Article> articles;
    private String title;
    private String description;
    private PublicInfoType category;

    public PublicInfoListData()
    {

    }

    protected PublicInfoListData(Parcel in)
    {
        // createTypedArrayList rebuilds each element with Article.CREATOR, the counterpart of
        // writeTypedList in writeToParcel.
        articles = in.createTypedArrayList(Article.CREATOR);
        title = in.readString();
        description = in.readString();
        // The category travels as its ordinal, so this lookup depends on PublicInfoType keeping
        // the same constant order on both the writing and the reading side.
        category = PublicInfoType.values()[in.readInt()];
    }

    public static final Creator<PublicInfoListData> CREATOR = new Creator<PublicInfoListData>()
    {
        @Override
        public PublicInfoListData createFromParcel(Parcel in)
        {
            return new PublicInfoListData(in);
        }

        @Override
        public PublicInfoListData[] newArray(int size)
        {
            return new PublicInfoListData[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeTypedList(articles);
        parcel.writeString(title);
        parcel.writeString(description);
        // category must be set before writing, since its ordinal is taken here; for example,
        // Enterprise_home is written as 3.
        parcel.writeInt(category.ordinal());
    }

    public ArrayList<Article> getArticles()
    {
        return articles;
    }

    public void setArticles(ArrayList<Article> articles)
    {
        this.articles = articles;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public PublicInfoType getCategory()
    {
        return category;
    }

    public void setCategory(PublicInfoType category)
    {
        this.category = category;
    }

}
