package com.welvono.app;

import com.welvono.features.record.camera.impl.flip.FlipFragment;
import com.welvono.features.record.camera.impl.record.EditPrompterDialog;
import com.welvono.features.record.camera.impl.record.RecordFragment;
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment;
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Each method fills the dependencies of the one fragment or dialog passed in. Null must never be
 * passed.
 */
public interface RecordFragmentInjector extends PreviewEngine {

    void injectRedesign(@NotNull RecordRedesignFragment fragment);

    void injectRecord(@NotNull RecordFragment fragment);

    void injectFlip(@NotNull FlipFragment fragment);

    void injectPrompterOnboarding(@NotNull PrompterOnboardingFragment fragment);

    void injectEditPrompter(@NotNull EditPrompterDialog dialog);

}
