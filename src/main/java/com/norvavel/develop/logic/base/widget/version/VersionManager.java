/*
 * Checks a remote service for the latest app version and, when its version code is higher than the
 * installed one, asks the user through a dialog whether to update. getVersion fetches the
 * AppVersion with empty request params, passes the request through the shared lifecycle
 * transformer, and hands the result to notifyUpdate. Confirming the dialog calls upgrade with the
 * version's file path. upgrade reuses a file already at the local download path for that URL;
 * otherwise it downloads the file on IO schedulers, writes it to disk and then starts the install.
 */
package com.norvavel.develop.logic.base.widget.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.norvavel.develop.logic.R;
import com.norvavel.develop.logic.utils.DownloadUtils;
import com.norvavel.develop.logic.utils.rxutils.RxUtil;
import com.norvavel.develop.logic.utils.rxutils.SchedulersCompat;
import com.norvavel.develop.transport.data.pojo.AppVersion;
import com.norvavel.develop.transport.data.pojo.http.BaseObserver;
import com.norvavel.develop.transport.data.pojo.http.RequestParams;
import com.norvavel.develop.transport.data.remote.UserService;
import com.trello.rxlifecycle2.LifecycleProvider;

import javax.inject.Inject;

public class VersionManager {

    private Context mContext;
    private UserService mUserService;

    @Inject
    public VersionManager(Context context,UserService userService) {
        this.mContext = context;
        this.mUserService = userService;
    }

    /**
     * The lifecycle provider only feeds the shared transformer, while the activity is kept to host
     * the dialog shown later.
     */
    public void getVersion(Activity activity, LifecycleProvider lifecycleProvider) {
        mUserService.getVersion(new RequestParams.Builder()
                .build().getParams())
                .compose(RxUtil.applyUnitaryTransformer(lifecycleProvider))
                .subscribe(new BaseObserver<AppVersion>() {
                    @Override public void onNext(AppVersion value) {
                        notifyUpdate(value,activity);
                    }
                });
    }

    /**
     * The activity, not the injected context, builds the dialog because a dialog needs an activity
     * window; for example, server code 12 against installed 11 shows it, while equal codes show
     * nothing.
     */
    public void notifyUpdate(AppVersion version, Activity activity) {
        // Only a version newer than the installed build is offered.
        if (version.getSVersion() > AppUtils.getAppVersionCode()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(R.string.find_new_version)
                    .setMessage(R.string.update_version_ask)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> upgrade(version.getFilePath()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create();
            alertDialog.show();
        }
    }

    /**
     * The local file name is derived from the URL, so confirming again for the same URL installs
     * the earlier download instead of fetching it again; an empty path returned by the disk write
     * is treated as a failure and nothing is installed.
     */
    private void upgrade(String fileUrl) {
        String downloadFile = DownloadUtils.getDownloadFile(fileUrl);
        boolean fileExists = FileUtils.isFileExists(downloadFile);
        if(fileExists){
            AppUtils.installApp(downloadFile);
        }else{
            mUserService.download(fileUrl)
                    .map(responseBody -> DownloadUtils.writeResponseBodyToDisk(responseBody, fileUrl))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseObserver<String>() {
                        @Override public void onNext(String path) {
                            if(!TextUtils.isEmpty(path)){
                                AppUtils.installApp(path);
                            }
                        }
                    });
        }
    }
}
