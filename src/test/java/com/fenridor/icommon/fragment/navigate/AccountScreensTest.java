/*
 * Drives MainActivity under Robolectric against a local stub server to check the settings,
 * account, address, messages and feedback screens end to end. Each test starts a fresh StubServer
 * and points UrlProvider at it. It also seeds one user, clears the shared UserModel and
 * VersionModel singletons and builds a new activity, so server state and cached models don't carry
 * over between tests. Screens are opened by tag through the activity's FragmentSwitcher, and each
 * click is paired with a main-looper run so posted work completes. Idle.until polls for results
 * that arrive asynchronously, and assertions check both the UI and the records the stub server
 * keeps.
 */
package com.fenridor.icommon.fragment.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.icommon.R;
import com.fenridor.icommon.ToastUtils;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.user.NewsInfo;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings, account, messages and feedback screens, opened by their tags in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Key of the account seeded in setUp; the same string looks up that account's record in
     * service.users.
     */
    private static final String PHONE = "13800138000";

    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private StubServer server;
    /**
     * View onto the stub server's web-service state: its users, the feedback it received and the
     * latest version it offers.
     */
    private WebServiceEndpoints service;
    private MainActivity activity;
    /**
     * The activity's own switcher; show() and every check of the current fragment go through it.
     */
    private FragmentSwitcher navigator;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        // The base URL is set before the activity is built, so every request the activity makes
        // goes to this test's server.
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        service = WebServiceEndpoints.of(server);
        service.addUser(PHONE, "pass1234");
        // Granted before the activity is built, so the grant is already in place whenever a screen
        // checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both models are process-wide singletons; clearing them drops data a previous test
        // loaded.
        UserModel.instance.clear();
        VersionModel.instance.clear();
        // setup() runs create, start and resume, so the fragment controller exists when it is read
        // on the next line.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        navigator = activity.getFragmentController();
    }

    @After
    public void tearDown() {
        StartPath.stop(server);
    }

    /**
     * Switches to the screen with the given tag and drains the main looper, so the fragment
     * transaction and its view creation have run before the current fragment is read.
     */
    private WrappedFragment show(String tag) {
        navigator.showFragment(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return navigator.getCurrentFragment();
    }

    /** Clicks and runs what the click posted (butterknife lets one click through per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView only creates view holders during a layout pass, so the list is measured and
     * laid out at 480 by 1600 before the holder is looked up. A position that doesn't fit in that
     * height gives no holder, and reading itemView then throws.
     */
    private View row(WrappedFragment page, int position) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_recycled);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsShowVersionAndUpdateCheckFindsNewerVersion() throws Exception {
        // The version label is built from the installed version name; the update check then asks
        // the server, which offers service.latestVersion.
        WrappedFragment page = show("icommon:fragment_app_setting");
        TextView version = (TextView) page.getView().findViewById(R.id.tv_app_name);
        assertEquals("Version " + DeviceHelper.getInstance().getVersionName(), version.getText().toString());

        click(page.getView().findViewById(R.id.tv_version_update));
        // the server offers version 2, newer than the installed one: the update dialog opens
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        // This dialog is found in the activity's fragment manager, unlike the cache dialog below,
        // which lives in the settings fragment's child manager.
        ConfirmDialog update = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertEquals("新版本 2 可用",
                ((TextView) update.getDialog().findViewById(R.id.dlg_header_hint)).getText().toString());
        // Confirms the condition that made the dialog appear: the installed version code is below
        // the one the server offers.
        assertTrue(DeviceHelper.getInstance().getVersionCode() < service.latestVersion);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // A 2048-byte file makes the cache size non-zero before the settings screen reads it.
        File cached = new File(activity.getCacheDir(), "cached.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        WrappedFragment page = show("icommon:fragment_app_setting");
        TextView size = (TextView) page.getView().findViewById(R.id.tv_cache_size);
        // The size label is filled when the screen opens, so it must not yet read 0B.
        assertFalse(size.getText().toString().equals("0B"));

        click(page.getView().findViewById(R.id.relative_clear_cache));
        // The confirm dialog is added through the child fragment manager; running its pending
        // transactions makes it findable straight away.
        page.getChildFragmentManager().executePendingTransactions();
        ConfirmDialog dialog = (ConfirmDialog) page.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        click(dialog.getDialog().findViewById(R.id.btn_positive));
        // An extra idle lets the clearing and the label update that follow the positive click
        // finish.
        shadowOf(Looper.getMainLooper()).idle();

        // Both the file and the whole folder must be empty afterwards, and the label must show the
        // new size.
        assertFalse(cached.exists());
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void nicknameEditReachesServerAndAccountRowShowsIt() throws Exception {
        // Logging in loads the account into UserModel, which the account screen binds its rows
        // from.
        StartPath.logIn(PHONE, "pass1234");
        final WrappedFragment account = show("icommon:fragment_account_info");
        assertTrue(account instanceof AccountInfoFragment);
        // the row is looked up each time: the data change rebinds the rows, maybe onto other views;
        // the model's stream replays an earlier test's account at once, so its own load is awaited
        Idle.until(() -> UserModel.instance.peekData() != null && "用户8000".equals(((TextView) row(account, AccountInfoAdapter.ITEM_NICKNAME)
                .findViewById(R.id.nav_item_value)).getText().toString()));

        // Tapping the nickname row opens UpdateNickFragment, prefilled with the current nickname.
        click(row(account, AccountInfoAdapter.ITEM_NICKNAME));
        shadowOf(Looper.getMainLooper()).idle();
        WrappedFragment edit = navigator.getCurrentFragment();
        assertTrue(edit instanceof UpdateNickFragment);
        EditText name = (EditText) edit.getView().findViewById(R.id.etName);
        assertEquals("用户8000", name.getText().toString());

        // Two invalid inputs come first: blank text and then nine characters; each gives its own
        // toast and neither leaves the edit screen.
        name.setText("  ");
        click(edit.getView().findViewById(R.id.fragment_next_txt));
        assertEquals("输入昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("123456789");
        click(edit.getView().findViewById(R.id.fragment_next_txt));
        assertEquals("昵称不可超过8个字符", ShadowToast.getTextOfLatestToast());
        assertSame(edit, navigator.getCurrentFragment());

        name.setText("小明");
        click(edit.getView().findViewById(R.id.fragment_next_txt));
        // The server record is checked first, then the return to the account page with the
        // nickname row rebound to the new name.
        Idle.until(() -> "小明".equals(service.users.get(PHONE).profile.get("nickName").getAsString()));
        Idle.until(() -> navigator.getCurrentFragment() == account
                && "小明".equals(((TextView) row(account, AccountInfoAdapter.ITEM_NICKNAME)
                .findViewById(R.id.nav_item_value)).getText().toString()));
    }

    @Test
    public void addressEditWithCityPickerReachesServer() throws Exception {
        StartPath.logIn(PHONE, "pass1234");
        // The address page is opened directly by tag; the wait for UserModel ensures the account
        // is loaded before it is edited.
        WrappedFragment page = show("icommon:fragment_update_address");
        Idle.until(() -> UserModel.instance.peekData() != null);

        // The city field opens a picker dialog; the first Button found depth-first in its window
        // is clicked, and the assertion below shows the city and district that results.
        click(page.getView().findViewById(R.id.tv_city_district));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(findButton(picker.getWindow().getDecorView()));
        ((EditText) page.getView().findViewById(R.id.et_detail_address)).setText("人民路1号");
        click(page.getView().findViewById(R.id.fragment_next_txt));

        Idle.until(() -> service.users.get(PHONE).profile.has("address"));
        // The server stores city, district and street joined with vertical bars.
        assertEquals("重庆|万州区|人民路1号", service.users.get(PHONE).profile.get("address").getAsString());
        Idle.until(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is a Button, otherwise the
     * first match among its children in child order, or null when there is none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void messagesLoadFromServerAndNoticeExpands() throws Exception {
        StartPath.logIn(PHONE, "pass1234");
        // A second message is added and marked as a notice; index 1 is valid only because the user
        // already holds one message, which is why two are expected below.
        WebServiceEndpoints.User user = service.users.get(PHONE);
        service.addMessage(user, "停机维护", "今晚系统维护，期间无法登录。", "2030-01-01");
        user.messages.get(1).addProperty("type", NewsListAdapter.TYPE_NOTICE);

        WrappedFragment page = show("icommon:fragment_account_news");
        final ListView list = (ListView) page.getView().findViewById(R.id.swipe_menulist_listview);
        // Messages load asynchronously, so the test polls until both are in the adapter.
        Idle.until(() -> list.getAdapter().getCount() == 2);
        // the date of this request is kept for the next one
        assertTrue(DeviceHelper.getString("message:last_request_message_date", "")
                .startsWith(ToastUtils.getCurrentDate().substring(0, 10)));

        // Position 1 is the notice added above; the click flips the expanded flag on that same
        // item object.
        NewsInfo.News notice = (NewsInfo.News) list.getAdapter().getItem(1);
        assertEquals("停机维护", notice.getTitle());
        assertFalse(notice.isExpanded());
        // performItemClick with a null view still reaches the list's item click listener.
        list.performItemClick(null, 1, 1);
        assertTrue(notice.isExpanded());

        // the title bar's back button, bound for every navigation page, leaves the page
        click(page.getView().findViewById(R.id.fragment_back_btn));
        assertNotSame(page, navigator.getCurrentFragment());
    }

    @Test
    public void appFeedbackAndErrorReportReachServer() throws Exception {
        // Both forms sit on the same page and are submitted one after the other without waiting in
        // between.
        WrappedFragment page = show("icommon:fragment_app_feedback");
        ((EditText) page.getView().findViewById(R.id.feedback_content_edit)).setText("希望增加夜间模式");
        click(page.getView().findViewById(R.id.feedback_submit_btn));
        ((EditText) page.getView().findViewById(R.id.error_report_edit)).setText("地图打不开");
        click(page.getView().findViewById(R.id.error_report_submit_btn));

        // The two submissions may reach the server in either order, so they are told apart by
        // their category field.
        Idle.until(() -> service.feedback.size() == 2);
        WebServiceEndpoints.Feedback feedback = service.feedback.get(0).fields.get("category").equals("app")
                ? service.feedback.get(0) : service.feedback.get(1);
        WebServiceEndpoints.Feedback report = feedback == service.feedback.get(0) ? service.feedback.get(1) : service.feedback.get(0);
        assertEquals("希望增加夜间模式", feedback.fields.get("content"));
        assertEquals("error_report", report.fields.get("category"));
        // The report's content only has to begin with the typed text; the check accepts anything
        // after it.
        assertTrue(report.fields.get("content").startsWith("地图打不开"));
        // the server has both; its answers reach the screen after that
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
