/*
 * A zero-argument callback that, when invoked, launches CameraInitCoroutine for its fragment in
 * the lifecycle scope obtained for that fragment.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.features.record.camera.base.BaseCameraFragment;

public final class CameraLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final BaseCameraFragment fragment;

    public CameraLaunchAction(BaseCameraFragment baseCameraFragment) {
        super(0);
        this.fragment = baseCameraFragment;
    }

    @Override 
    public final Unit invoke() {
        // The fragment serves both to obtain the scope and as the coroutine's target.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScopeOf(this.fragment), null, 0, new CameraInitCoroutine(this.fragment), 3);
        return Unit.INSTANCE;
    }
}
