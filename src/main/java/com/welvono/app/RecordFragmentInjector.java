/*
 * PreviewEngine extension that declares member injection for five record-feature screens: four
 * fragments and one dialog. All overloads share the name inject, so the one called is chosen at
 * compile time from the argument's static type.
 */
package com.welvono.app;

import com.welvono.features.record.camera.impl.flip.FlipFragment;
import com.welvono.features.record.camera.impl.record.EditPrompterDialog;
import com.welvono.features.record.camera.impl.record.RecordFragment;
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment;
import com.welvono.features.record.camera.prompter.onboarding.ui.PrompterOnboardingFragment;

import org.jetbrains.annotations.NotNull;

public interface RecordFragmentInjector extends PreviewEngine {

    void inject(@NotNull RecordRedesignFragment fragment);

    void inject(@NotNull RecordFragment fragment);

    void inject(@NotNull FlipFragment fragment);

    void inject(@NotNull PrompterOnboardingFragment fragment);

    void inject(@NotNull EditPrompterDialog dialog);

}
