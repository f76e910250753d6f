/*
 * Holds one article's text, metadata and links, and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same order: title, author,
 * summary, date, url, imageUrl, content. That order differs from the order in which the fields are
 * declared.
 */
package com.fenridor.fenridor.weixin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Article implements Parcelable
{
    private String title;

    private String author;

    private String summary;

    private Date publishDate;

    private String content;

    private String url;

    private String imageUrl;

    public Article()
    {

    }

    /**
     * Reads in exactly the order writeToParcel writes; a stored date of 0 or less gives a null
     * publishDate.
     */
    protected Article(Parcel in)
    {
        title = in.readString();
        author = in.readString();
        summary = in.readString();
        long date = in.readLong();
        if (date > 0)
        {
            publishDate = new Date(date);
        }
        url = in.readString();
        imageUrl = in.readString();
        content = in.readString();
    }



    public static final Creator<Article> CREATOR = new Creator<Article>()
    {
        @Override
        public Article createFromParcel(Parcel in)
        {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size)
        {
            return new Article[size];
        }
    };

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public Date getPublishDate()
    {
        return publishDate;
    }

    public void setPublishDate(Date publishDate)
    {
        this.publishDate = publishDate;
    }

    public String getUrl()
    {
        return url;
    }

    public void setImageUrl(String url)
    {
        this.imageUrl = url;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(title);
        parcel.writeString(author);
        parcel.writeString(summary);
        // A null date is written as 0 and read back as null; so is any real date at or before the
        // epoch, for example new Date(0).
        long date = publishDate != null ? publishDate.getTime() : 0;
        parcel.writeLong(date);
        parcel.writeString(url);
        parcel.writeString(imageUrl);
        parcel.writeString(content);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
