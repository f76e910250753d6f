// Stand-in for com.appcomponent.core's AppComponentFactory (not served here), written from WFTApplication's calls: says whether this process is the component's own worker process (where the app skips its setup) and makes the AppComponent.
package com.appcomponent.core;

import android.app.Application;
import android.content.Context;

public final class AppComponentFactory {
    /** Suffix of the process name the component runs its own work in. */
    static final String PROCESS_SUFFIX = ":appcomponent";

    private AppComponentFactory() {
    }

    public static boolean isSkipped(Context context) {
        String processName = Application.getProcessName();
        return processName != null && processName.endsWith(PROCESS_SUFFIX);
    }

    public static AppComponent create(Application application) {
        return new AppComponent(application);
    }
}
