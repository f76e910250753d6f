/*
 * Runs the location picker as a fragment pushed for result over the Wi-Fi issue form, and checks
 * its keyword search and the value it hands back. setUp starts the StubServer, points UrlProvider
 * at it and opens AmapEndpoints.routeSdkHere. tearDown closes that socket before stopping the
 * server, and Conscrypt is off for the whole class. The test searches, waits for results, taps the
 * second one and confirms. It then expects the form to be on top again with the chosen address in
 * its detail field.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.fenridor.bean.SearchAddressItem;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.stubserver.AmapEndpoints;
import com.fenridor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.ServerSocket;
import java.util.HashMap;

/** A keyword search on the location picker lists the matching places; the chosen one goes back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocationFragmentTest {
    private StubServer server;
    /**
     * Opened in setUp and closed in tearDown before the server stops.
     */
    private ServerSocket amap;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        amap = AmapEndpoints.routeSdkHere(server);
    }

    @After
    public void tearDown() throws Exception {
        amap.close();
        server.stop();
    }

    @Test
    public void keywordSearchListsPlacesAndChosenOneGoesBack() throws Exception {
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        FragmentSwitcher controller = activity.getFragmentController();
        HashMap<String, Class> tags = new HashMap<>();
        // Both tags are registered because the form is shown first and the picker is pushed over
        // it.
        tags.put("tag_question_feedback", QuestionFeedBackFragment.class);
        tags.put("tag_location", LocationFragment.class);
        controller.setFragmentTags(tags);
        controller.showFragment("tag_question_feedback");
        QuestionFeedBackFragment form = (QuestionFeedBackFragment) controller.getCurrentFragment();
        // pushForResult with the form as its last argument makes the form the receiver of the
        // picker's result; both middle arguments are null.
        controller.pushForResult("tag_location", null, null, form);
        // Idling commits the fragment transaction, so getCurrentFragment returns the picker.
        shadowOf(Looper.getMainLooper()).idle();
        LocationFragment picker = (LocationFragment) controller.getCurrentFragment();

        picker.m_editSearchAddress.setText("人民");
        picker.getView().findViewById(R.id.btn_search).performClick();
        MvpAdapter adapter = (MvpAdapter) picker.m_recyclerView.getAdapter();
        // Waits up to 1000 rounds of idle plus 10 ms for the search results to reach the adapter.
        for (int i = 0; i < 1000 && adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, adapter.getItemCount());
        assertEquals("人民广场", ((SearchAddressItem) adapter.getItem(0)).getSearchName());

        RecyclerView list = picker.m_recyclerView;
        list.measure(0, 0);
        // Measured and laid out so the rows exist as views; child 1 is the second result, not the
        // first.
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next-step button sends the chosen place back and pops the picker.
        picker.m_tvNextStep.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(form, controller.getCurrentFragment());
        // The form's detail field receives the second result's street address, not its search
        // name.
        assertEquals("渝中区人民路173号", form.et_detail_address.getText().toString());
    }
}
