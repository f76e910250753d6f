package com.fenridor.icommon.bi;

import com.fenridor.icommon.analytics.AnalyticsInitializer;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.CommonUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** temporary: BiTrackerTest with the start done by hand until the Application compiles */
@RunWith(RobolectricTestRunner.class)
public class ScratchStartBiTest extends BiTrackerTest {
    @Before
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("process " + CommonUtils.getProcessName(app, android.os.Process.myPid()));
        CommonUtils.initMainProcess();
        DeviceHelper.init(app);
        BitmapLoader.init(app);
        System.out.println("drawable " + BitmapLoader.getInstance().getDrawable("icon_map"));
        AnalyticsInitializer.init(app);
    }
}
