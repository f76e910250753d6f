/*
 * Resolves fragment tag strings to fragment classes through the static FragmentTags map. The map
 * is filled once, when the class loads, by the instance initializer of an anonymous HashMap
 * subclass. Tags come from constants here, from constants on AccountInfoFragment, and from
 * "icommon:" literals. HashMap.get returns null for any tag that has no entry, so a caller must
 * handle a missing screen.
 */
package com.fenridor.fenridor.constants;

import com.fenridor.fenridor.subfragments.CustomWebFragment;
import com.fenridor.fenridor.subfragments.HomeFragment;
import com.fenridor.fenridor.subfragments.IPDMapFragment;
import com.fenridor.fenridor.subfragments.IShanghaiWebFragment;
import com.fenridor.fenridor.subfragments.LocationFragment;
import com.fenridor.fenridor.subfragments.LoginFragment;
import com.fenridor.fenridor.subfragments.MainFragment;
import com.fenridor.fenridor.subfragments.QuestionFeedBackFragment;
import com.fenridor.fenridor.subfragments.SiteDetailFragment;
import com.fenridor.fenridor.subfragments.TianyiWebFragment;
import com.fenridor.fenridor.subfragments.UserAgreementFragment;
import com.fenridor.fenridor.subfragments.WeatherDetailFragment;
import com.fenridor.fenridor.subfragments.X5WebFragment;
import com.fenridor.fenridor.user.fragment.UserFragment;
import com.fenridor.icommon.fragment.navigate.AboutUsFragment;
import com.fenridor.icommon.fragment.navigate.AccountInfoFragment;
import com.fenridor.icommon.fragment.navigate.AccountNewsFragment;
import com.fenridor.icommon.fragment.navigate.AppAboutFragment;
import com.fenridor.icommon.fragment.navigate.AppFeedbackFragment;
import com.fenridor.icommon.fragment.navigate.AppSettingsFragment;
import com.fenridor.icommon.fragment.navigate.BusinessCoorFragment;
import com.fenridor.icommon.fragment.navigate.ChangePasswordFragment;
import com.fenridor.icommon.fragment.navigate.ClipBitmapFragment;
import com.fenridor.icommon.fragment.navigate.UpdateAddressFragment;
import com.fenridor.icommon.fragment.navigate.UpdateNickFragment;
import com.fenridor.icommon.fragment.navigate.UpdateRealFragment;

import java.util.HashMap;

public class TagHelper {
    /*----FragmentTag----*/
    public static final String TAG_FRG_MAIN = "tag_ipdmainfragment";
    public static final String TAG_FRG_HOME = "tag_ipdhomefragment";

    public static final String TAG_FRG_MAP = "tag_ipdmapfragment";
    public static final String TAG_FRG_SITE_DETAIL = "tag_ipdsitedetailfragment";
    /**
     * These colon-prefixed tags follow another naming pattern from the tag_ ones. Lookup treats
     * both patterns alike.
     */
    public static final String FRG_ISSUE_DETAIL = "ishanghai:fragment_issue_detail";
    public static final String TAG_FRG_WEATHER_DETAIL = "ishanghai:fragment_weather_detail";
    public static final String TAG_FRG_USER = "tag_user";
    public static final String BUSINESS_COOPERATION = "ishanghai:fragment_business_coop";
    public static final String ATTEN_PUBLIC_NUMBER = "ishanghai:fragment_public_number";

    public static final String TAG_FRG_USER_AGREEMENT = "tag_ipduseragreementfragment";
    public static final String TAG_FRG_LOGIN = "tag_login";
    public static final String TAG_FRG_LOCATION = "tag_location";
    public static final String TAG_FRG_QUESTION_FEEDBACK = "tag_question_feedback";
    public static final String TAG_FRG_WEBVIEW = "tag_webview";
    public static final String TAG_FRG_X5WEBVIEW = "tag_x5webview";

    public static final String TAG_TIANYI_WEB = "tag_tianyi_webview";
    public static final String TAG_OLD_TIANYI_WEB = "tag_old_tianyi_webview";
    public static final String TAG_CUSTOM_WEB = "tag_custom_webview";

    /**
     * Public and mutable, so any code can add or replace entries at run time. Class is used raw,
     * so callers must cast what they instantiate. The puts run in order, and if a key repeats, the
     * last class wins.
     */
    public static final HashMap<String, Class> FragmentTags = new HashMap<String, Class>() {{
        put(TAG_FRG_MAIN, MainFragment.class);
        put(TAG_FRG_HOME, HomeFragment.class);
        put(TAG_FRG_USER, UserFragment.class);

        // TAG_TIANYI_WEB and TAG_FRG_WEBVIEW both resolve to IShanghaiWebFragment.
        // TAG_OLD_TIANYI_WEB resolves to TianyiWebFragment instead.
        put(TAG_TIANYI_WEB, IShanghaiWebFragment.class);
        put(TAG_FRG_MAP, IPDMapFragment.class);
        put(TAG_FRG_SITE_DETAIL, SiteDetailFragment.class);
        put(TAG_FRG_WEATHER_DETAIL, WeatherDetailFragment.class);
        put(TAG_FRG_USER_AGREEMENT, UserAgreementFragment.class);
        put(TAG_FRG_LOGIN, LoginFragment.class);
        put(TAG_FRG_LOCATION, LocationFragment.class);

        put(TAG_FRG_QUESTION_FEEDBACK, QuestionFeedBackFragment.class);
        put(TAG_FRG_WEBVIEW, IShanghaiWebFragment.class);

        put(TAG_FRG_X5WEBVIEW, X5WebFragment.class);
        put(TAG_OLD_TIANYI_WEB, TianyiWebFragment.class);
        put(TAG_CUSTOM_WEB, CustomWebFragment.class);
        // pages of the common library the screens open by their "icommon:" tags
        put("icommon:fragment_about_us", AboutUsFragment.class);
        put("icommon:fragment_app_setting", AppSettingsFragment.class);
        put("icommon:fragment_business_coor", BusinessCoorFragment.class);
        put("icommon:fragment_account_info", AccountInfoFragment.class);
        // Keys taken from AccountInfoFragment's constants. Changing a value there changes the key
        // here, so the two stay consistent.
        put(AccountInfoFragment.TAG_UPDATE_NICK, UpdateNickFragment.class);
        put(AccountInfoFragment.TAG_UPDATE_REAL, UpdateRealFragment.class);
        put(AccountInfoFragment.TAG_UPDATE_ADDRESS, UpdateAddressFragment.class);
        put(AccountInfoFragment.TAG_CHANGE_PASSWORD, ChangePasswordFragment.class);
        put(AccountInfoFragment.TAG_CLIP_BITMAP, ClipBitmapFragment.class);
        put("icommon:fragment_account_news", AccountNewsFragment.class);
        put("icommon:fragment_app_feedback", AppFeedbackFragment.class);
        put("icommon:fragment_app_about", AppAboutFragment.class);
    }};
}
