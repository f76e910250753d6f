/*
 * Drives the main activity through Robolectric against a new stub server in each test, and checks
 * what the user fragment's header and list show once the server's data has arrived. Each test
 * seeds the server's endpoints first and then opens the main screen. It finds the UserFragment
 * among the current page's child fragments and polls with Idle.until, forcing a measure and layout
 * of the RecyclerView so that rows are bound while polling. setUp points the shared UrlProvider at
 * the server before anything is opened, and tearDown stops the server through StartPath.
 */
package com.fenridor.fenridor.user.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a login the mine tab shows the account's nickname and the count of its new messages; a
 * newer version on the server puts a badge on its contact row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        // UrlProvider is a shared instance, so the base URL must be set before the activity starts
        // any request, or the requests would go to the address left by an earlier setting.
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        StartPath.stop(server);
    }

    /**
     * Returns the last UserFragment among the current page's child fragments, or null when there
     * is none; callers then fail with a NullPointerException on getView.
     */
    private static UserFragment mine(MainActivity main) {
        UserFragment mine = null;
        for (Fragment f : main.getFragmentController().getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof UserFragment) mine = (UserFragment) f;
        }
        return mine;
    }

    @Test
    public void mineShowsMessageCountAfterLogin() throws Exception {
        WebServiceEndpoints.User user = WebServiceEndpoints.of(server).addUser("13800138000", "123456");
        WebServiceEndpoints.of(server).addMessage(user, "公告", "新场点开通", "2999-01-01");
        UserFragment mine = mine(StartPath.openMain());
        // the web-service login, and the logged-in state it announces
        StartPath.logInOnWebService("13800138000", "123456");
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.list_recycled);
        Idle.until(() -> {
            // A 0,0 measure and a fixed 1000 by 1000 layout make the RecyclerView lay out its
            // adapter's rows without a real window, so getChildCount and getChildAt see them
            // inside the polling loop.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            return list.getChildCount() > 0
                    && "2条新消息".equals(((TextView) list.getChildAt(0).findViewById(R.id.nav_item_value)).getText().toString());
        });
        // The nickname is read only after the list condition holds, by which time the login has
        // been announced to the fragment.
        assertEquals("用户8000", ((TextView) mine.getView().findViewById(R.id.account_info_nickname)).getText().toString());
    }

    @Test
    public void newerServerVersionPutsABadgeOnTheContactRow() throws Exception {
        // Setting this one above the installed version code makes the server report a newer
        // release. VersionModel is cleared so the check is not answered from data loaded earlier.
        WebServiceEndpoints.of(server).latestVersion = DeviceHelper.getInstance().getVersionCode() + 1;
        VersionModel.instance.clear();
        RecyclerView list = (RecyclerView) mine(StartPath.openMain()).getView().findViewById(R.id.list_recycled);
        Idle.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            // Index 2 is the third row, the one this test treats as the contact row; the condition
            // needs at least three rows before it reads it.
            return list.getChildCount() > 2
                    && list.getChildAt(2).findViewById(R.id.nav_item_badge).getVisibility() == View.VISIBLE;
        });
    }
}
