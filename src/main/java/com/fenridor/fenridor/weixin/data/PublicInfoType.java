/*
 * Lists five public-info categories; PublicInfoListData parcels them by ordinal, so reordering
 * them changes that encoding.
 */
package com.fenridor.fenridor.weixin.data;

public enum PublicInfoType
{
    Innovation_faq,
    Innovation_policy_news,
    Science_activities,
    Enterprise_home,
    Enterprise_policy_news
}
