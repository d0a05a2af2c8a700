package com.welvono.app

// ApplicationComponent's bindings that nothing reads and whose classes the first commit does not
// hold (the no-input factories and the permissions helper, DependencyProvider2 16), moved here
// verbatim from the component's fields and init. Listed in out-of-build.txt: not compiled.
internal class ApplicationComponentUnplacedBindings(applicationModule: ModuleConfig, contextProvider: AppModuleProvider) {
    @JvmField var selectionHolderProvider: Provider<SelectionHolder>
    @JvmField var recordingStateProvider: Provider<RecordingState>
    @JvmField var profileEditStateProvider: Provider<ProfileEditState>
    @JvmField var commentStoreProvider: Provider<CommentStore>
    @JvmField var editorStateProvider: Provider<EditorState>
    @JvmField var permissionsHelperProvider: Provider<PermissionsHelper>
    @JvmField var editorDraftStoreProvider: Provider<EditorDraftStore>

    init {
        selectionHolderProvider = CachedProvider.of(SelectionHolderFactory.InstanceHolder.INSTANCE)
        recordingStateProvider = CachedProvider.of(RecordingStateFactory.InstanceHolder.INSTANCE)
        profileEditStateProvider = CachedProvider.of(ProfileEditStateFactory.InstanceHolder.INSTANCE)
        commentStoreProvider = CachedProvider.of(CommentStoreFactory.InstanceHolder.INSTANCE)
        editorStateProvider = CachedProvider.of(EditorStateFactory.InstanceHolder.INSTANCE)
        permissionsHelperProvider = CachedProvider.of(AppModuleUnaryProvider(applicationModule, contextProvider, 16))
        editorDraftStoreProvider = CachedProvider.of(EditorDraftStoreFactory.InstanceHolder.INSTANCE)
    }
}
