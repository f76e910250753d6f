package com.fenridor.fenridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.fenridor.activity.LoadingActivity;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.subfragments.LoginFragment;
import com.fenridor.fenridor.subfragments.QuestionFeedBackFragment;
import com.fenridor.fenridor.subfragments.WeatherDetailFragment;
import com.fenridor.icommon.dialog.EditConfigDialog;
import com.fenridor.icommon.dialog.LoginFailedDialog;
import com.fenridor.icommon.dialog.NetworkRatingDialog;
import com.fenridor.icommon.dialog.ProgressDialog;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README, Start): the app from its manifest with the stub server running, from
 * the launcher's splash to the main screen, each tab and the screens they open; a PNG of each
 * screen goes to target/screens/. Named so that a plain "mvn test" does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static final File SCREENS = new File(System.getProperty("user.dir"), "target/screens");

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            UrlProvider.getInstance().setBaseUrl(server.baseUrl());
            SCREENS.mkdirs();
            // an account on the server whose phone number and password the phone keeps
            WebServiceEndpoints.of(server).addUser("13800138000", "123456");
            UserManager.getInstance().setPhone("13800138000");
            UserManager.getInstance().setPassword("123456");
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        // launcher: splash with the ad server's ad and the skip countdown
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TextView countDown = (TextView) splash.findViewById(R.id.tv_count_down);
        Idle.until(() -> countDown.getText().toString().startsWith("跳过"));
        shot(splash, null, "01-splash");
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();

        // main screen: the first-run disclaimer, then the tabs
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        shot(main, disclaimer, "02-disclaimer");
        disclaimer.findViewById(R.id.tv_disclaimer_view).performClick();
        Intent rules = shadowOf(main).getNextStartedActivity();
        disclaimer.findViewById(R.id.btn_disclaimer_accept).performClick();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() != null);

        // the phone is on the portal Wi-Fi; the connect button logs in there
        StartPath.joinPortalWifi();
        View mainView = main.getFragmentController().getCurrentFragment().getView();
        TextView linkName = (TextView) mainView.findViewById(R.id.tv_link_name);
        Idle.until(() -> linkName.length() > 0);
        mainView.findViewById(R.id.iv_connect).performClick();
        RecyclerView grid = (RecyclerView) mainView.findViewById(R.id.layout_main_recycler);
        Idle.until(() -> grid.getAdapter().getItemCount() > 0);
        // online: the insert ad comes over the recommended page
        View insertAd = mainView.findViewById(R.id.rl_float_insert_adver);
        Idle.until(() -> insertAd.getVisibility() == View.VISIBLE);
        settle();
        shot(main, null, "03-insert-ad");
        mainView.findViewById(R.id.iv_cancel_float_insert).performClick();

        ViewPager pager = (ViewPager) mainView.findViewById(R.id.view_pager);
        pager.setCurrentItem(0);
        settle();
        shot(main, null, "04-home");
        pager.setCurrentItem(1);
        settle();
        shot(main, null, "05-recommend");
        pager.setCurrentItem(2);
        settle();
        shot(main, null, "06-mine");
        pager.setCurrentItem(0);
        settle();

        // the screens home opens: the weather (first app of the grid) and the login
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof WeatherDetailFragment);
        TextView temp = (TextView) main.findViewById(R.id.tv_weather_temp);
        Idle.until(() -> temp.length() > 0);
        settle();
        shot(main, null, "07-weather");
        main.getFragmentController().goBack();
        main.showLogin();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof LoginFragment);
        settle();
        shot(main, null, "08-login");

        // on the login screen: the get-password countdown, the back button's question, the login-failed dialog
        LoginFragment login = (LoginFragment) main.getFragmentController().getCurrentFragment();
        ((TextView) login.getView().findViewById(R.id.edittext_phone_number)).setText("13800138000");
        login.getView().findViewById(R.id.textview_get_password).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shot(main, null, "09-get-password");
        login.getView().findViewById(R.id.fragment_back_btn).performClick();
        shot(main, opened(), "10-login-confirm");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        LoginFailedDialog.newInstance(2, "", login.getChildFragmentManager());
        shot(main, opened(), "11-login-failed");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        main.getFragmentController().goBack();

        // home's feedback link: a Wi-Fi issue sent to the server, then the message dialog
        settle();
        mainView.findViewById(R.id.tvQuestionFeedBack).performClick();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof QuestionFeedBackFragment);
        View form = main.getFragmentController().getCurrentFragment().getView();
        settle();
        ((TextView) form.findViewById(R.id.et_name)).setText("张三");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((RecyclerView) form.findViewById(R.id.recycler_issue_choices)).getChildAt(1).performClick();
        ((TextView) form.findViewById(R.id.edit_other_issue_content)).setText("连上后打不开网页");
        ((TextView) form.findViewById(R.id.et_detail_address)).setText("人民路173号");
        form.findViewById(R.id.btn_submit).performClick();
        FragmentManager formDialogs = main.getFragmentController().getCurrentFragment().getChildFragmentManager();
        Idle.until(() -> formDialogs.findFragmentByTag("MsgDialog") != null);
        shot(main, opened(), "12-feedback-sent");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();

        // mine's settings row: the manifest's version, and the update check's question
        pager.setCurrentItem(2);
        settle();
        ((RecyclerView) mainView.findViewById(R.id.list_recycled)).findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        shot(main, null, "13-settings");
        main.findViewById(R.id.tv_version_update).performClick();
        shot(main, opened(), "14-update");

        // the rules page the disclaimer links to; over it, the dialogs that no screen opens, through their own calls
        DisclaimerActivity rulesPage = Robolectric.buildActivity(DisclaimerActivity.class, rules).setup().get();
        settle();
        shot(rulesPage, null, "15-disclaimer-page");
        FragmentManager fm = rulesPage.getSupportFragmentManager();
        NetworkRatingDialog.newInstance(1, "site-1", "人民广场", fm);
        shot(rulesPage, opened(), "16-rating");
        EditConfigDialog.show(2, "昵称", "张三", fm);
        shot(rulesPage, opened(), "17-edit-config");
        ProgressDialog progress = ProgressDialog.show(3, fm);
        settle();
        progress.setProgress(1 << 20, 4 << 20);
        shot(rulesPage, opened(), "18-progress");
    }

    /** Lets pending work (images from the server, layout) finish. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 800;
        Idle.until(() -> System.currentTimeMillis() > end);
    }

    /** The dialog shown last, once the main looper has opened it. */
    private static Dialog opened() throws Exception {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The activity's window, with the dialog's window over it when there is one. */
    private static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(SCREENS, name + ".png"));
    }
}
