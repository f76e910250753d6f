/*
 * Acts on one device record for a StatusView: rename it, change its status, or delete it.
 * setDevice must come first, because the three actions read the device field with no null check;
 * the is-queries return false while it is null. On server success each action updates local state
 * before telling the view; on failure only the view is told. pendingName is just stored and
 * returned for callers.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.model.remote.DeviceModel;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.StatusView;

public class DevicePresenter extends FragmentPresenter {
    private DeviceData device;
    /**
     * Held only for callers; nothing in this presenter reads it.
     */
    private String pendingName;

    @Override
    protected IntCallbackBase obtainView() {
        return getDeviceView();
    }

    protected StatusView getDeviceView() {
        return StatusView.EMPTY;
    }

    public void setDevice(DeviceData device) {
        this.device = device;
    }

    public void renameDevice(final String deviceName) {
        ApiClient.getInstance().renameDevice(device.getId(), deviceName, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The local name changes only after the server accepts the rename.
                device.setName(deviceName);
                ((StatusView) getView()).showMessage(deviceName);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((StatusView) getView()).onRefresh();
            }
        });
    }

    public void setPendingName(String pendingName) {
        this.pendingName = pendingName;
    }

    public String getPendingName() {
        return pendingName;
    }

    public boolean isApproved() {
        return device != null && device.getStatus() == DeviceStatus.approved;
    }

    public boolean isDenied() {
        return device != null && device.getStatus() == DeviceStatus.denied;
    }

    public boolean isSelf() {
        return device != null && device.isSelf();
    }

    public void updateStatus(final DeviceStatus status) {
        ApiClient.getInstance().setDeviceStatus(device.getId(), status.toString(), new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // moveDevice must get the old status before the next line overwrites it; for
                // example, approved to denied calls moveDevice(id, approved, denied).
                DeviceModel.INSTANCE.moveDevice(device.getId(),device.getStatus(),status);
                device.setStatus(status);
                ((StatusView) getView()).showStatus(status, true);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((StatusView) getView()).showStatus(device.getStatus(), false);
            }
        });

    }

    public void deleteDevice() {
        ApiClient.getInstance().deleteDevice(this.device.getId(), new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // DeviceModel is told the device's id and current status; onToggle then reports
                // true, or false on a service error.
                DeviceModel.INSTANCE.removeDevice(device.getId(),device.getStatus());
                ((StatusView) getView()).onToggle(true);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((StatusView) getView()).onToggle(false);
            }
        });
    }

}
