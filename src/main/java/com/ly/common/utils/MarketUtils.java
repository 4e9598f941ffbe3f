package com.ly.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ly.http.utils.LogUtils;

public class MarketUtils {

    /**
     * Opens the app's page in the given market app, or in any market app when none is given.
     */
    public static void toPlay(Context context, String pkgName, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        if (market != null && !market.isEmpty()) {
            intent.setPackage(market);
        }
        // This flag is needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("no market app", market, pkgName);
        }
    }
}
