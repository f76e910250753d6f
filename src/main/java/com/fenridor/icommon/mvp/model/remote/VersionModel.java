/*
 * Holds the one shared model for the newest app version, loaded through ApiClient's new-version
 * call and wrapped in BaseInfo.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.model.BaseModel;

import rx.Observable;

public class VersionModel extends BaseModel<BaseInfo<VersionNewModel>> {

    public static final VersionModel instance = new VersionModel();

    /**
     * Private, so instance stays the only one.
     */
    private VersionModel() {
    }

    @Override
    public Observable<BaseInfo<VersionNewModel>> createObservable() {
        return ApiClient.getInstance().getNewVersion();
    }
}
