/*
 * Loads a drawable by resource id through AppCompat first and falls back to ResourcesCompat. Once
 * AppCompat classes are found missing, a shared flag switches that path off for every later call.
 */
package com.welvono.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ResourceDrawableLoader {
    /**
     * This flag is volatile so that a switch-off made on one thread is seen by all the others.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context originalContext, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                Context context = resourceContext;
                // Wrapping the context applies the given theme to AppCompat's lookup, and a null
                // theme keeps the resource context's own.
                if (theme != null)
                    context = new androidx.appcompat.view.ContextThemeWrapper(context, theme);
                return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
            }
        } catch (NoClassDefFoundError ignored) {
            // A missing class means AppCompat is unavailable, so later calls go straight to
            // ResourcesCompat.
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // The exception is rethrown when both contexts belong to the same package. Otherwise
            // ContextCompat loads the drawable from the resource context.
            if (originalContext.getPackageName().equals(resourceContext.getPackageName()))
                throw e;

            return androidx.core.content.ContextCompat.getDrawable(resourceContext, resId);

        } catch (Resources.NotFoundException ignored) {
        }

        // This point is reached when the AppCompat path is off, its classes are missing or the
        // resource was not found there. A null theme falls back to the resource context's theme.
        theme = (theme == null) ? resourceContext.getTheme() : theme;
        Resources resources = resourceContext.getResources();
        return androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, theme);
    }
}
