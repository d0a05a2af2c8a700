/*
 * Converts the OEM window layout info from the window extensions into the app's WindowLayoutInfo,
 * keeping only fold and hinge features that are flat or half-opened. For each such feature it
 * takes the activity's current window bounds: from the API 30 helper, from a reflective read of
 * the configuration's window bounds on API 29, or from the legacy computation below that. A
 * feature is kept only when its bounds pass a series of size checks against those window bounds.
 * Any other feature is dropped, so the result may hold fewer features than the input.
 */
package com.welvono.app

import androidx.window.layout.WindowLayoutInfo
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo as OEMWindowLayoutInfo
import java.lang.reflect.InvocationTargetException

internal object FoldingFeatureMapper {
    fun mapWindowLayoutInfo(
        activity: Activity,
        windowLayoutInfo: OEMWindowLayoutInfo
    ): WindowLayoutInfo {
        val displayFeatures = windowLayoutInfo.displayFeatures
        val mappedDisplayFeatures = displayFeatures.mapNotNull { displayFeature ->
            when (displayFeature) {
                // Only folding features are mapped; other display features are skipped.
                is FoldingFeature -> mapFoldingFeature(activity, displayFeature)
                else -> null
            }
        }
        return WindowLayoutInfo(mappedDisplayFeatures)
    }

    private fun mapFoldingFeature(
        activity: Activity,
        oemFeature: FoldingFeature
    ): FoldingLayoutInfo? {
        // A type other than fold or hinge makes the feature unmappable, so null is returned and
        // mapWindowLayoutInfo drops it.
        val foldType = when (oemFeature.type) {
            FoldingFeature.TYPE_FOLD -> FoldingLayoutInfo.FoldType.FOLD
            FoldingFeature.TYPE_HINGE -> FoldingLayoutInfo.FoldType.HINGE
            else -> return null
        }

        // Likewise, any state besides flat or half-opened yields null.
        val foldState = when (oemFeature.state) {
            FoldingFeature.STATE_FLAT -> DisplayFoldFeature.FoldState.FLAT
            FoldingFeature.STATE_HALF_OPENED -> DisplayFoldFeature.FoldState.HALF_OPENED
            else -> {
                return null
            }
        }

        // These are the feature bounds as reported by the OEM, which the checks below compare with
        // the window's width and height.
        val featureBoundsNotEmpty = WindowBounds(oemFeature.bounds)
        val sdkInt = Build.VERSION.SDK_INT
        val currentBounds: Rect = if (sdkInt >= 30) {
            ActivityBoundsApi30.currentWindowBounds(activity)
        } else if (sdkInt >= 29) {
            // Reads the hidden window configuration bounds; falls back to the legacy computation on failure.
            val configuration = activity.resources.configuration
            try {
                val windowConfigField = Configuration::class.java.getDeclaredField("windowConfiguration")
                windowConfigField.isAccessible = true
                val windowConfig = windowConfigField.get(configuration)
                val configBounds = windowConfig.javaClass.getDeclaredMethod("getBounds").invoke(windowConfig) as Rect
                // A new Rect is returned so the configuration's own Rect is not shared with
                // callers.
                Rect(configBounds)
            } catch (e: NoSuchFieldException) {
                WindowBoundsHelper.computeLegacyWindowBounds(activity)
            } catch (e: NoSuchMethodException) {
                WindowBoundsHelper.computeLegacyWindowBounds(activity)
            } catch (e: IllegalAccessException) {
                WindowBoundsHelper.computeLegacyWindowBounds(activity)
            } catch (e: InvocationTargetException) {
                WindowBoundsHelper.computeLegacyWindowBounds(activity)
            }
        } else {
            WindowBoundsHelper.computeLegacyWindowBounds(activity)
        }
        val windowBounds = WindowBounds(currentBounds)
        val activityBounds = windowBounds.toRect()

        // Each check below measures the feature as right minus left by bottom minus top; the
        // feature counts as empty only when both dimensions are zero.
        fun isFeatureBoundsZero(): Boolean {
            val featureWidth = featureBoundsNotEmpty.right - featureBoundsNotEmpty.left
            val featureHeight = featureBoundsNotEmpty.bottom - featureBoundsNotEmpty.top
            return featureWidth == 0 && featureHeight == 0
        }

        fun isFoldingFeatureBoundsNotEqualToActivity(): Boolean {
            val featureWidth = featureBoundsNotEmpty.right - featureBoundsNotEmpty.left
            val featureHeight = featureBoundsNotEmpty.bottom - featureBoundsNotEmpty.top
            return (featureWidth != activityBounds.width() &&
                    featureHeight != activityBounds.height())
        }

        fun isFoldingFeatureBoundsWiderThanActivity(): Boolean {
            val featureWidth = featureBoundsNotEmpty.right - featureBoundsNotEmpty.left
            val featureHeight = featureBoundsNotEmpty.bottom - featureBoundsNotEmpty.top
            return (featureWidth < activityBounds.width() &&
                    featureHeight < activityBounds.height())
        }

        fun isFoldingFeatureBoundsWiderThanActivityByBoth(): Boolean {
            val featureWidth = featureBoundsNotEmpty.right - featureBoundsNotEmpty.left
            val featureHeight = featureBoundsNotEmpty.bottom - featureBoundsNotEmpty.top
            return (featureWidth == activityBounds.width() &&
                    featureHeight == activityBounds.height())
        }

        // Taken together, the checks keep a non-empty feature only when exactly one of its
        // dimensions equals the window's. For example, in a 1080x2000 window a feature at
        // (0,1000,1080,1000) is 1080 wide and 0 high: it is not empty, its width matches, and its
        // height does not, so the result is true. A feature covering the whole 1080x2000 window is
        // dropped by the both-equal check.
        val isFoldingFeatureAppEdgeToEdge = when {
            isFeatureBoundsZero() -> false
            isFoldingFeatureBoundsNotEqualToActivity() -> false
            isFoldingFeatureBoundsWiderThanActivity() -> false
            isFoldingFeatureBoundsWiderThanActivityByBoth() -> false
            else -> true
        }
        return if (isFoldingFeatureAppEdgeToEdge) {
            FoldingLayoutInfo(
                WindowBounds(oemFeature.bounds),
                foldType,
                foldState
            )
        } else null
    }
}
