/*
 * Turns a status string into an AssetDto.AssetStatus constant, and returns null for a null string
 * or for a name that matches no constant. The enum lookup runs in a try that wraps any throwable
 * as a Kotlin Result failure. A failure is logged at debug level under this class's simple name,
 * then turned into null.
 */
package com.welvono.app;

import kotlin.ResultKt;
import com.welvono.platform.services.models.AssetDto;

public final class AssetStatusParser {
    public static AssetDto.AssetStatus parseAssetStatus(String str) {
        Object result;
        AssetDto.AssetStatus assetStatus = null;
        if (str != null) {
            try {
                // valueOf matches names exactly and is case-sensitive, so a lowercase spelling of
                // an uppercase constant throws and ends up as null.
                result = AssetDto.AssetStatus.valueOf(str);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            Throwable error = Result2.exceptionOrNull(result);
            if (error != null) {
                Logger.Forest forest = Logger.forest;
                forest.tagAll(AssetStatusParser.class.getSimpleName());
                forest.d("Can not parse assets status");
            }
            // A Result failure is an object of its own, so it must be replaced with null before
            // the cast below, which would otherwise throw.
            if (result instanceof kotlin.Result.Failure) {
                result = null;
            }
            assetStatus = (AssetDto.AssetStatus) result;
        }
        return assetStatus;
    }
}
