/*
 * Plain holder for one official account's name, avatar, description, link, category, id and QR
 * code URL, with a getter and setter for each field. PublicInfoRepository.loadOfficialAccounts
 * receives an array of these by passing OfficialAccount[].class to ApiClient.request. No method
 * here checks or changes the values.
 */
package com.fenridor.fenridor.weixin.data;

public class OfficialAccount
{
    private String name;

    private String avatar;

    private String description;

    private String url;

    private String category;

    private String id;

    private String qrCodeUrl;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getQrCodeUrl()
    {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl)
    {
        this.qrCodeUrl = qrCodeUrl;
    }
}
