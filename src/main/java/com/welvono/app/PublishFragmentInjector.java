/*
 * Injection contract with one method for each publish-flow fragment type, built on top of the
 * PreviewEngine contract.
 */
package com.welvono.app;

import com.welvono.features.publish.presentation.NewPublishFragment;
import com.welvono.features.publish.presentation.PublishFragment;
import com.welvono.features.publish.presentation.ThreadSubjectsFragment;

import org.jetbrains.annotations.NotNull;

public interface PublishFragmentInjector extends PreviewEngine {

  void showNewPublish(@NotNull NewPublishFragment fragment);

  void showThreadSubjects(@NotNull ThreadSubjectsFragment fragment);

  void showPublish(@NotNull PublishFragment fragment);
}
