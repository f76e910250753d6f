/*
 * Tests the FragmentSwitcher of a DisclaimerActivity: showing a screen by tag, network status
 * reaching the screen and its presenter, passing a result back to the caller, going back until the
 * activity finishes, and a confirm dialog calling its target. One stub server serves all tests.
 * Each test builds a new activity, registers two tags and shows the web page first, so the page is
 * the starting screen. RecordingWebFragment keeps the real X5 page but stores what arrives at its
 * status, result and toggle callbacks in fields the tests read.
 */
package com.fenridor.icommon.fragment.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;

import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.subfragments.LocationFragment;
import com.fenridor.fenridor.subfragments.X5WebFragment;
import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Screens shown by tag through the activity's fragment controller, results, back, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFrameworkTest {

    /** The real X5 page, recording what reaches its view callbacks. */
    public static class RecordingWebFragment extends X5WebFragment implements BoolCallback {
        /**
         * -1 means nothing has been received yet.
         */
        int wsStatus = -1;
        int resultCode = -1;
        Parcelable result;
        /**
         * Stays null until the dialog calls onToggle.
         */
        Boolean choice;

        @Override
        public void onStart(int status) {
            wsStatus = status;
        }

        @Override
        protected void onFragmentResult(int requestCode, Parcelable result) {
            resultCode = requestCode;
            this.result = result;
        }

        @Override
        public void onToggle(long id, boolean checked) {
            choice = checked;
        }
    }

    private static StubServer server;
    private DisclaimerActivity activity;
    private FragmentSwitcher controller;

    /**
     * Started once for the whole class and set as the base URL once, before any activity is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        controller = activity.getFragmentController();
        // Maps each tag to the fragment class the controller creates for it.
        HashMap<String, Class> tags = new HashMap<>();
        tags.put("tag_web", RecordingWebFragment.class);
        tags.put("tag_location", LocationFragment.class);
        controller.setFragmentTags(tags);
        // The first argument is a page URL on the stub server. The web page becomes the current
        // screen before each test body runs.
        controller.showFragmentWithArgs("tag_web", new String[]{server.baseUrl() + "/page", "t"}, null);
    }

    @Test
    public void shownScreenGetsPresenterAndStatus() throws Exception {
        RecordingWebFragment page = (RecordingWebFragment) controller.findFragment("tag_web");
        assertSame(page, controller.getCurrentFragment());
        assertNotNull(page.presenter);
        // the status streams connect on an io thread; emit until the page has heard it
        for (int i = 0; i < 50 && page.wsStatus != 1; i++) {
            try {
                MLocalReceiver.emitNetworkStatus(1);
            } catch (NullPointerException notConnectedYet) {
                // stream not connected yet
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.wsStatus);
        // The same status must also be recorded by the LoginPresenter attached to the page.
        assertEquals(1, ((LoginPresenter) page.presenter).getWsStatus());
    }

    @Test
    public void resultReachesCallerAndBackPopsThenFinishes() {
        RecordingWebFragment caller = (RecordingWebFragment) controller.getCurrentFragment();
        // The web page is passed as the caller, so the location screen's result is delivered to it
        // on back.
        controller.pushForResult("tag_location", null, null, caller);
        WrappedFragment location = controller.getCurrentFragment();
        assertTrue(location instanceof LocationFragment);

        SearchAddressItem place = new SearchAddressItem("name", "address", true, null, false);
        location.setResult(place, LocationFragment.REQUEST_CODE_LOCATION);
        // goBack pops the location screen and hands its result and request code to the caller.
        controller.goBack();

        assertSame(caller, controller.getCurrentFragment());
        assertEquals(LocationFragment.REQUEST_CODE_LOCATION, caller.resultCode);
        assertSame(place, caller.result);
        assertFalse(activity.isFinishing());

        // With only the first screen left, going back finishes the activity.
        controller.goBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmDialogDeliversChoiceToItsTarget() {
        RecordingWebFragment page = (RecordingWebFragment) controller.getCurrentFragment();
        ConfirmDialog.show(3, "ok?", page.getChildFragmentManager());
        // Runs the pending dialog transaction now, so that findFragmentByTag can find the dialog.
        page.getChildFragmentManager().executePendingTransactions();
        ConfirmDialog dialog = (ConfirmDialog) page.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        // the dialog's first frame puts it on the window, where butterknife's click lets the next one through again
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the positive button must reach the page as onToggle with checked set to true.
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, page.choice);
    }
}
