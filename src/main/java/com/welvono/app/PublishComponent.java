/*
 * Injection component for the publish feature. It fills dependencies into the publish service, the
 * service's dependencies holder and two upload workers, on top of what PreviewEngine declares.
 */
package com.welvono.app;

import com.welvono.modules.publish.core.PublishService;
import com.welvono.modules.publish.core.provider.s3.UploadCompleteWorker;
import com.welvono.modules.publish.core.provider.s3.UploadWorker;

import org.jetbrains.annotations.NotNull;

public interface PublishComponent extends PreviewEngine {
    void injectServiceConnection(@NotNull PublishService.Dependencies dependencies);

    void injectService(@NotNull PublishService service);

    void injectUploadWorker(@NotNull UploadWorker worker);

    void injectUploadCompleteWorker(@NotNull UploadCompleteWorker worker);
}
