package com.welvono.app

internal class ComponentRegistry(private val appComponent: AppComponent) {
    /**
     * The holder of each component type that was asked for, keyed by the component class.
     */
    val activeHolders = mutableMapOf<Class<*>, ProvidedComponentHolder>()
    /**
     * Putting the same class again replaces the earlier factory.
     */
    val factories = mutableMapOf<Class<*>, FeatureProvider2>()
    /**
     * This is a read-only view of activeHolders, not a copy, so it shows later additions.
     */
    val holders: Map<Class<*>, ProvidedComponentHolder> = activeHolders

    init {
        factories[InjectionComponent::class.java] = DataSourceFactory(appComponent)
        factories[ComponentInjector2::class.java] = FeedNoteStoreFactory(appComponent)
        factories[SectionFeedComponent::class.java] = SectionFeedFactory(appComponent)
        factories[CommentsComponent::class.java] = CommentsFactory(appComponent)
        factories[CreatePostInjector::class.java] = FeatureFactory(appComponent)
        factories[EditorComponent::class.java] = CameraEngineFactory(appComponent)
        factories[LikesComponent::class.java] = AppComponentPagingFactory(appComponent)
        factories[FeedFragmentInjector::class.java] = FeedFragmentFactory(appComponent)
        factories[VideoMentionCallback::class.java] = VideoMentionFactory(appComponent)
        factories[FragmentComponent::class.java] = AppComponentFactory2(appComponent)
        factories[PublishFragmentInjector::class.java] = AppComponentFactory3(appComponent)
        factories[PublishComponent::class.java] = PublishFactory(appComponent)
        factories[RecordFragmentInjector::class.java] = FeedStoreFactory(appComponent)
        factories[SearchComponent::class.java] = PreviewEngineFactory(appComponent)
        factories[NotificationComponent::class.java] = AppComponentFactory4(appComponent)
        factories[SingleFeedComponent::class.java] = ComponentBackedProvider(appComponent)
        factories[FeedFragmentInjector2::class.java] = TypedFeedFactory(appComponent)
        factories[SubscriptionComponent::class.java] = AppComponentFactory(appComponent)
        factories[WebViewFragmentComponent::class.java] = ViewModelFactory3(appComponent)
        factories[ComponentInjector::class.java] = ComponentFactory2(appComponent)
        factories[DescriptionComponent::class.java] = DescriptionFactory(appComponent)
        factories[FragmentInjector::class.java] = HoFactoryModule(appComponent)
        factories[EditTextComponent::class.java] = FabMenuFactory(appComponent)
        factories[AuthComponent::class.java] = AuthFactory(appComponent)
    }
}

/**
 * Keeps the one instance of a scoped component type, built by the registry's factory on first
 * use, until it is released.
 */
internal class ProvidedComponentHolder(
    private val registry: ComponentRegistry,
    private val type: Class<*>
) {
    private var component: PreviewEngine? = null

    fun provide(): PreviewEngine = component ?: (registry.factories[type]
        ?: throw IllegalArgumentException("No component factory for ${type.name}"))
        .create().also { component = it }

    fun release() {
        component = null
        registry.activeHolders.remove(type)
    }
}
