package com.welvono.app

// The registry names the component types by the factories' roles; its callers (ComponentLocator)
// ask for them under these names.
import com.welvono.app.CommentsComponent as TimelineComponent
import com.welvono.app.CommentsFactory as TimelineFactory
import com.welvono.app.ComponentInjector as MainActivityComponent
import com.welvono.app.ComponentInjector2 as FeedNoteStoreComponent
import com.welvono.app.CreatePostInjector as FeatureComponent
import com.welvono.app.EditTextComponent as FabMenuComponent
import com.welvono.app.EditorComponent as CameraEngineComponent
import com.welvono.app.FeedFragmentInjector as FeedFragmentComponent
import com.welvono.app.FragmentInjector as HostComponent
import com.welvono.app.HoFactoryModule as HostFactoryModule
import com.welvono.app.InjectionComponent as DataSourceComponent
import com.welvono.app.NotificationComponent as SubscriptionsComponent
import com.welvono.app.PreviewEngineFactory as SearchFactory
import com.welvono.app.PublishFragmentInjector as PublishFragmentComponent
import com.welvono.app.RecordFragmentInjector as RecordFragmentComponent
import com.welvono.app.VideoMentionCallback as VideoMentionComponent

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
        factories[DataSourceComponent::class.java] = DataSourceFactory(appComponent)
        factories[FeedNoteStoreComponent::class.java] = FeedNoteStoreFactory(appComponent)
        factories[SectionFeedComponent::class.java] = SectionFeedFactory(appComponent)
        factories[TimelineComponent::class.java] = TimelineFactory(appComponent)
        factories[FeatureComponent::class.java] = FeatureFactory(appComponent)
        factories[CameraEngineComponent::class.java] = CameraEngineFactory(appComponent)
        factories[LikesComponent::class.java] = AppComponentPagingFactory(appComponent)
        factories[FeedFragmentComponent::class.java] = FeedFragmentFactory(appComponent)
        factories[VideoMentionComponent::class.java] = VideoMentionFactory(appComponent)
        factories[FragmentComponent::class.java] = AppComponentFactory2(appComponent)
        factories[PublishFragmentComponent::class.java] = AppComponentFactory3(appComponent)
        factories[PublishComponent::class.java] = PublishFactory(appComponent)
        factories[RecordFragmentComponent::class.java] = FeedStoreFactory(appComponent)
        factories[SearchComponent::class.java] = SearchFactory(appComponent)
        factories[SubscriptionsComponent::class.java] = AppComponentFactory4(appComponent)
        factories[SingleFeedComponent::class.java] = ComponentBackedProvider(appComponent)
        factories[FeedFragmentInjector2::class.java] = TypedFeedFactory(appComponent)
        factories[SubscriptionComponent::class.java] = AppComponentFactory(appComponent)
        factories[WebViewFragmentComponent::class.java] = ViewModelFactory3(appComponent)
        factories[MainActivityComponent::class.java] = ComponentFactory2(appComponent)
        factories[DescriptionComponent::class.java] = DescriptionFactory(appComponent)
        factories[HostComponent::class.java] = HostFactoryModule(appComponent)
        factories[FabMenuComponent::class.java] = FabMenuFactory(appComponent)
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
