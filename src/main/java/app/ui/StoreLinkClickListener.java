/*
 * Opens the store page of an app version in whatever app handles a VIEW intent for its URL. The
 * two constructors differ only in argument order, and each sets msgView. With 0, a set showDialog
 * flag shows the version dialog instead of opening the store; with 1, the click always goes
 * straight to the store.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chat.pechpech.model.entity.AppVersion;
import chat.pechpech.view.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the store page of a new app version, or the version dialog when it is to be shown first.
 */
public final class StoreLinkClickListener implements View.OnClickListener {

    public final int msgView;

    public final AppVersion appVersion;

    public final MainActivity activity;

    public StoreLinkClickListener(AppVersion appVersion, MainActivity activity) {
        this.appVersion = appVersion;
        this.activity = activity;
        this.msgView = 0;
    }

    public StoreLinkClickListener(MainActivity activity, AppVersion appVersion) {
        this.activity = activity;
        this.appVersion = appVersion;
        this.msgView = 1;
    }

    @Override
    public final void onClick(View view) {
        switch (msgView) {
            case 0:
                if (appVersion.getShowDialog()) activity.showVersionDialog(appVersion);
                else {
                    String storeUrl = appVersion.getStoreUrl();
                    Intrinsics.checkNotNullParameter(storeUrl, "url");
                    try {
                        // When no app can handle the URL, startActivity throws
                        // ActivityNotFoundException. It is caught and printed, so the click does
                        // nothing instead of crashing.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                String storeUrl = appVersion.getStoreUrl();
                Intrinsics.checkNotNullParameter(storeUrl, "url");
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
