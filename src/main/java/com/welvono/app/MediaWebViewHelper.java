/*
 * Static helpers for a media format and a WebView, each forwarding one platform call.
 */
package com.welvono.app;

import android.media.MediaFormat;
import android.webkit.WebView;

import java.util.concurrent.Executor;

public final class MediaWebViewHelper {

	public static int getColorStandard(MediaFormat mediaFormat) {
		// Returns -1 when the format has no color standard entry.
		return mediaFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD, -1);
	}

	public static void setRenderProcessClient(WebView webViewRef, Executor executor) {
		// Passes a null client together with the executor.
		webViewRef.setWebViewRenderProcessClient(executor, null);
	}
}
