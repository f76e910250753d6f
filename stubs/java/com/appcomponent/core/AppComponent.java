// Stand-in for com.appcomponent.core's AppComponent (not served here), written from WFTApplication's calls: the component made once for the application and kept by it.
package com.appcomponent.core;

import android.app.Application;

public final class AppComponent {
    final Application application;

    AppComponent(Application application) {
        this.application = application;
    }
}
