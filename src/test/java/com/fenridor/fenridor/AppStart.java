package com.fenridor.fenridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenridor.fenridor.activity.LoadingActivity;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.subfragments.LoginFragment;
import com.fenridor.fenridor.subfragments.WeatherDetailFragment;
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
    }

    /** Lets pending work (images from the server, layout) finish. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 800;
        Idle.until(() -> System.currentTimeMillis() > end);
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
