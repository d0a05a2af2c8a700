/*
 * Stores a map of Lottie image assets with a base folder path, plus the application context taken
 * from the drawable callback when that callback is a View and null otherwise.
 */
package com.welvono.app;

import com.airbnb.lottie.LottieImageAsset;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class AssetUrlResolver {

    public final static Object sLock = new Object();

    public final Map<String, LottieImageAsset> resourceMap;
    public final String baseUrl;
    public final Context context;

    public AssetUrlResolver(Drawable.Callback drawable, String baseUrl, Map<String, LottieImageAsset> assets) {
        this.resourceMap = assets;
        // Appends a trailing slash so file names can be joined directly; for example "images"
        // becomes "images/", while a null or empty value stays as given.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl += '/';
        }
        this.baseUrl = baseUrl;
        if (drawable instanceof View) {
            context = ((View) drawable).getContext().getApplicationContext();
        } else {
            context = null;
        }
    }

}
