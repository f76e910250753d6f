/*
 * Tests the Wi-Fi issue form, shown in DisclaimerActivity, against the StubServer's feedback
 * endpoint. setUp starts the server, points UrlProvider at it, registers only the form's tag and
 * shows the form. fill sets the name, the given phone, the second issue choice, the issue text and
 * the address. The tests cover a full send with a gallery screenshot followed by the same-day
 * refusal, a double tap while one send is running, and an empty phone.
 * WebServiceEndpoints.feedback lists what the server received, so each test can assert how many
 * forms got through.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/** The Wi-Fi issue form is checked, sent with a screenshot to the server, and once a day only. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFeedBackFragmentTest {
    private StubServer server;
    private DisclaimerActivity activity;
    private QuestionFeedBackFragment form;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        FragmentSwitcher controller = activity.getFragmentController();
        HashMap<String, Class> tags = new HashMap<>();
        tags.put("tag_question_feedback", QuestionFeedBackFragment.class);
        controller.setFragmentTags(tags);
        controller.showFragment("tag_question_feedback");
        // Idling commits the shown fragment, so getCurrentFragment returns the form.
        shadowOf(Looper.getMainLooper()).idle();
        form = (QuestionFeedBackFragment) controller.getCurrentFragment();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String phone) {
        form.et_name.setText("张三");
        form.et_phone.setText(phone);
        // Child 1 is the second issue choice, whose text arrives on the server as meetIssue.
        form.m_checkStyleRecyclerView.getChildAt(1).performClick();
        form.m_editOtherIssueContent.setText("连上后打不开网页");
        form.et_detail_address.setText("人民路173号");
    }

    @Test
    public void feedbackWithScreenshotReachesServerOncePerDay() throws Exception {
        fill("13800138000");
        // a screenshot picked from the gallery
        form.m_imgAppScreenShots[0].performClick();
        // The tap starts a gallery pick for result; the started intent is captured so a result can
        // be delivered back to it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 bitmap compressed to PNG provides real image bytes for the picked URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // With this supplier registered, opening the URI through the content resolver yields those
        // PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // receiveResult delivers RESULT_OK with the URI as the picked image, as a gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        form.m_btnSubmit.performClick();
        WebServiceEndpoints service = WebServiceEndpoints.of(server);
        // Waits up to 2000 rounds (about 20 s) for the MsgDialog child fragment, which the test
        // treats as the end of the send.
        for (int i = 0; i < 2000 && form.getChildFragmentManager().findFragmentByTag("MsgDialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, service.feedback.size());
        WebServiceEndpoints.Feedback sent = service.feedback.get(0);
        assertEquals("13800138000", sent.fields.get("phone"));
        // The chosen issue is sent as its displayed text, issue_choice_cannot_connect.
        assertEquals(activity.getString(R.string.issue_choice_cannot_connect), sent.fields.get("meetIssue"));
        // One screenshot was picked, so exactly one image must have been uploaded.
        assertEquals(1, sent.images.size());

        // the same day a second one is refused with the one-day dialog
        form.m_btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be the refusal dialog with the btn_positive_hint button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_hint));
        // The 200 ms wait gives any second request time to reach the server before the count is
        // checked again.
        Thread.sleep(200);
        assertEquals(1, service.feedback.size());
    }

    @Test
    public void aSecondTapWhileTheFirstIsSentIsRefused() throws Exception {
        fill("13800138000");
        // Two calls with no idling in between, so the second arrives while the first send is still
        // under way and must get the issue_submitting toast.
        form.onBtnSubmitClick();
        form.onBtnSubmitClick();
        assertEquals(activity.getString(R.string.issue_submitting), ShadowToast.getTextOfLatestToast());
        Idle.until(() -> form.getChildFragmentManager().findFragmentByTag("MsgDialog") != null);
        // Only the first of the two taps reaches the server.
        assertEquals(1, WebServiceEndpoints.of(server).feedback.size());
    }

    @Test
    public void emptyPhoneIsRefused() {
        fill("");
        form.m_btnSubmit.performClick();
        // lets butterknife take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty phone the form shows please_input_name_phone and sends nothing.
        assertEquals(activity.getString(R.string.please_input_name_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(0, WebServiceEndpoints.of(server).feedback.size());
    }
}
