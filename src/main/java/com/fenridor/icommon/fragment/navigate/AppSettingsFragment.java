/*
 * Settings screen fragment. On view creation it installs AppSettingsAdapter in the inherited
 * recycled list, shows the app version and reports the combined cache size once the storage write
 * permission is held, asking for it under request code 41 otherwise. Clearing the cache goes
 * click, confirm dialog 82, then onToggle, which deletes the files and resets the label. A version
 * check goes click, VersionModel load, then showVersion. versionCheckRequested gates that result,
 * so only a check the user started, with no pause since, shows anything.
 */
package com.fenridor.icommon.fragment.navigate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.manager.StorageHelper;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.mvp.news.view.SimpleDataView;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter.news.VersionPresenter;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.FileUtils;

import java.text.DecimalFormat;

public class AppSettingsFragment extends NavigateFragment implements BoolCallback, SimpleDataView {

    @BindView(R.id.img_app_logo)
    ImageView m_imgAppLogo;
    @BindView(R.id.tv_app_name)
    TextView m_tvAppName;
    @BindView(R.id.tv_version_update)
    TextView m_tvVersionUpdate;//程序版本检查更新
    @BindView(R.id.rl_user_notice)
    RelativeLayout m_rlUserNotice;//用户协议栏
    @BindView(R.id.tv_user_notice_pre)
    TextView m_tvUserNotice;//用户协议栏
    @BindView(R.id.tv_cache_size)
    TextView m_tvcacheSize;//缓存大小

    /**
     * Set by checkVersion and cleared in onPause; showVersion ignores results while it is false,
     * so a load started elsewhere or finishing after the page was left shows nothing.
     */
    boolean versionCheckRequested;

    @Override
    protected FragmentPresenter createPresenter() {
        // Subclasses override newPresenter, not this method, to supply a different version
        // presenter.
        return newPresenter();
    }

    protected VersionPresenter newPresenter() {
        VersionPresenter presenter = new VersionPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_settings;
    }

    @Override
    protected NavListAdapter createAdapter() {
        // No navigation adapter here; the list gets an AppSettingsAdapter in onViewCreated
        // instead.
        return null;
    }

    @Override
    protected int getFragmentType() {
        return 36;
    }

    @Override
    protected String getPageName() {
        return "SettingView";
    }

    private AppSettingsAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AppSettingsAdapter(getActivity());
        // If the list is null, the adapter is built but not attached.
        if (m_listRecycled != null){
            m_listRecycled.setAdapter(adapter);
        }
        m_tvAppName.setText("Version "+DeviceHelper.getInstance().getVersionName());
        //读取缓存文件大小
        if (DeviceHelper.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            updateCacheSize();
        }else{
            // Without permission, the size is filled in by onRequestPermissionsResult once the
            // request is granted; until then the label keeps its layout text.
            DeviceHelper.getInstance().requestPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,41);
        }
    }

    /**
     * Sums the internal cache, internal files and the external cache directory. These are the
     * same places that clearing deletes.
     */
    private void updateCacheSize() {
        long cacheSize = FileUtils.getFileSize(getActivity().getCacheDir());//应用内部缓存
        long filesSize = FileUtils.getFileSize(getActivity().getFilesDir());//应用内部文件
        long externalCacheSize = FileUtils.getDirSize(StorageHelper.getCacheDirPath(getActivity()));
        // Guarded so that a missing label skips the update instead of throwing.
        if (m_tvcacheSize != null)
            m_tvcacheSize.setText(formatSize(cacheSize + filesSize + externalCacheSize));
    }

    @OnClick(R.id.rl_user_notice)
    public void onUserNoticeLayoutClick() {
        if (navigator != null){
            navigator.openWebPage(CommonUtils.getUserNoticeUrl(getActivity()),getString(R.string.user_notice));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this fragment's storage request is handled here; every result still goes to super
        // below.
        if (requestCode == 41) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // viewReady guards against a grant arriving when the views are not ready; in that
                // case the size is computed on the next onViewCreated, which finds the permission
                // held.
                if (viewReady) {
                    updateCacheSize();
                }
            } else {
                // A denial shows dialog 81, whose confirmation onToggle receives and takes no
                // action on.
                ConfirmDialog.show(81L, getString(R.string.need_permission_grant_to_use), getChildFragmentManager());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onToggle(long id, boolean confirmed) {
        super.onToggle(id, confirmed);
        if (id == 81L) {
        } else if (id == 82L) {
            if (confirmed) {
                // Deletes the same places summed in updateCacheSize, then clears the user state.
                // Any exception stops the remaining steps
                // and leaves the size label as it was.
                try {
                    FileUtils.deleteDir(getActivity().getCacheDir().getPath());
                    FileUtils.deleteDir(getActivity().getFilesDir().getPath());
                    FileUtils.deleteDir(StorageHelper.getCacheDirPath(getActivity()));
                    UserManager.getInstance().clear();
                    m_tvcacheSize.setText("0B");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.relative_clear_cache)
    public void onClearCache() {
        // Compares with the exact text the clear step writes, so the dialog is skipped right after
        // a clear.
        if (!m_tvcacheSize.getText().toString().equals("0B"))
            ConfirmDialog.show(82L, "您确定要清除缓存吗？", getChildFragmentManager());
    }

    @OnClick(R.id.tv_version_update)
    public void checkVersion() {
        // Sets the flag that lets showVersion act on the result of this load.
        VersionModel.instance.load();
        versionCheckRequested = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops interest in a pending check result.
        versionCheckRequested = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the largest binary unit the size reaches, with one decimal place. Example: 1536 bytes
     * is at least 1024 but under 1048576, so 1536/1024 = 1.5 gives 1.5K; 500 bytes gives 500.0B.
     */
    public String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        String value = "";
        if (size == 0) {
            value = "0.0B";
        } else if (size < 1024) {
            //B
            value = df.format(size) + "B";
        } else if (size < 1048576) {
            //K
            value = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            //M 2^30
            value = df.format((double) size / 1048576) + "M";
        } else if (size < 1099511627776L) {
            //G
            value = df.format((double) size / 1073741824) + "G";
        } else {
            //T
            value = df.format((double) size / 1099511627776L) + "T";
        }
        return value;
    }

    @Override
    public void showVersion(VersionNewModel versionNewModel) {
        if (versionCheckRequested && versionNewModel != null) {
            // The app is up to date when the installed version code is at least the server's last
            // version. Otherwise the hosting activity handles the update, and it must be an
            // MVPActivity or the cast fails.
            if (DeviceHelper.getInstance().getVersionCode() >= versionNewModel.getLastVersion()) {
                CommonUtils.showToast(getActivity(), "已是最新版本");
            } else {
                ((MVPActivity) getActivity()).onVersionUpdate(versionNewModel);
            }
        }
    }
}
