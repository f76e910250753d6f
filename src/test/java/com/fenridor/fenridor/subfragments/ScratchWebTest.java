package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.url.UrlProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ScratchWebTest {
    @Test
    public void others() throws Exception {
        ((WFTApplication) RuntimeEnvironment.getApplication()).initNetwork();
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        FragmentSwitcher c = activity.getFragmentController();
        HashMap<String, Class> tags = new HashMap<>();
        tags.put("t", TianyiWebFragment.class);
        tags.put("x", X5WebFragment.class);
        tags.put("u", UserAgreementFragment.class);
        tags.put("w", IShanghaiWebFragment.class);
        c.setFragmentTags(tags);
        c.showFragmentWithArgs("t", new String[]{"http://127.0.0.1:1/a", "t"}, null);
        TianyiWebFragment t = (TianyiWebFragment) c.getCurrentFragment();
        Object agent = shadowOf(t.webView).getJavascriptInterface("ISHClientAgent");
        System.out.println("AGENT " + agent.getClass() + " chrome " + shadowOf(t.webView).getWebChromeClient().getClass());
        for (int i = 0; i < 100; i++) { try { MLocalReceiver.emitWifiStatus(1);} catch (NullPointerException e) {} Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("TIANYI LOADED " + shadowOf(t.webView).getLastLoadedUrl());
        c.showFragmentWithArgs("x", new String[]{"http://127.0.0.1:1/x", "x"}, null);
        shadowOf(Looper.getMainLooper()).idle();
        c.showFragmentWithArgs("u", new String[]{}, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("USER AGREEMENT " + c.getCurrentFragment());
        c.goBack(); c.goBack();
        c.showFragmentWithArgs("w", new String[]{"http://127.0.0.1:1/x", "推荐"}, null);
        IShanghaiWebFragment w = (IShanghaiWebFragment) c.getCurrentFragment();
        w.onPageRefreshClick(); w.reloadPage(); w.onRefresh();
        w.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DONE " + c.getCurrentFragment());
    }
}
