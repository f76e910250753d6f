/*
 * Singleton model of devices grouped by DeviceStatus. The cached value is an array of lists
 * indexed by status ordinal. removeDevice and moveDevice edit the cached lists in place and then
 * republish so subscribers see the change. Both do nothing while nothing is cached.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.jsondata.enumtype.DeviceStatus;
import com.fenridor.icommon.jsondata.webservice.DeviceData;
import com.fenridor.icommon.mvp.model.BaseModel;
import com.fenridor.icommon.api.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;

public class DeviceModel extends BaseModel<ArrayList<DeviceData>[]> {
  public static final DeviceModel INSTANCE = new DeviceModel();

  private DeviceModel() {
  }

  public void removeDevice(String name, DeviceStatus status) {
    ArrayList<DeviceData>[] devices = cache.peek();
    if (devices != null) {
      // Only the list for the given status is searched; a matching device under another status is
      // left alone.
      Iterator<DeviceData> list = devices[status.ordinal()].iterator();
      while (list.hasNext()) {
        DeviceData obj = list.next();
        if (obj.getId().equals(name)) {
          list.remove();
          // Only the first device with a matching id is removed before the loop stops.
          cache.republish();
          break;
        }
      }
    }
  }

  public void moveDevice(String name, DeviceStatus fromState, DeviceStatus toState) {
    ArrayList<DeviceData>[] devices = cache.peek();
    if (devices != null && fromState != toState) {
      ArrayList<DeviceData> fromList = devices[fromState.ordinal()];

      for (DeviceData obj : fromList) {
        if (obj.getId().equals(name)) {
          // Leaving the loop right after this removal keeps the for-each iterator from stepping
          // over the changed list.
          fromList.remove(obj);

          ArrayList<DeviceData> toList = devices[toState.ordinal()];
          toList.add(obj);

          cache.republish();
          break;
        }
      }
    }
  }

  public int countPending() {
    // Returns 0 while nothing is cached.
    return cache.peek() != null ? cache.peek()[DeviceStatus.pending.ordinal()].size() : 0;
  }

  @Override public Observable<ArrayList<DeviceData>[]> createObservable() {
    return ApiClient.getInstance().loadDevices();
  }
}
