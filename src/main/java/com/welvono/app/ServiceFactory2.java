/*
 * Provider that builds a fresh dependency on each get call, choosing the class by switchId and
 * filling its three constructor arguments from three other providers. Every case calls
 * firstProvider, secondProvider, then thirdProvider once each and casts the results. The providers
 * wired in must therefore match the types the chosen case expects. The static helpers accept a
 * ServiceFactory2 as a provider, so factories can be chained and one factory's product becomes
 * another's argument.
 */
package com.welvono.app;

import com.welvono.chipz.CommentsRepository;
import com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel;
import com.welvono.features.record.camera.impl.record.EditPrompterViewModel;
import com.welvono.modules.feed.core.data.db.FeedDatabase;
import com.welvono.platform.services.apis.Bookmark;
import com.welvono.platform.services.apis.Comments;
import com.welvono.platform.services.apis.ComplaintComments;
import com.welvono.platform.services.apis.ComplaintContent;
import com.welvono.platform.services.apis.ComplaintUsers;
import com.welvono.platform.services.apis.Content;
import com.welvono.platform.services.apis.ContentLikes;
import com.welvono.platform.services.apis.Feed;
import com.welvono.platform.services.apis.Reactions;
import com.welvono.platform.services.apis.Tags;

public final class ServiceFactory2 implements Provider2 {

    /**
     * Values 0 to 23 pick a named case; any other value, including negative ones, builds a
     * DeepLinkInteractor.
     */
    public final int switchId;
    /**
     * Supplies the first constructor argument of whichever class switchId selects; its get runs
     * first.
     */
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;

    /**
     * No provider is called here; all lookups wait until get, so a mismatched provider fails only
     * then, with a ClassCastException.
     */
    public ServiceFactory2(DependencyProvider firstProvider, DependencyProvider secondProvider, DependencyProvider thirdProvider, int switchId) {

        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;

    }

    /**
     * Fixes switchId at 17, so get builds a ComplaintsRepository from the complaint content,
     * complaint user and complaint comment providers.
     */
    public static ServiceFactory2 createComplaintsRepository(DependencyProvider firstProvider, DependencyProvider secondProvider, DependencyProvider thirdProvider) {
        return new ServiceFactory2(firstProvider, secondProvider, thirdProvider, 17);
    }

    /**
     * Uses switchId 19; the second argument is another ServiceFactory2, whose own get runs on each
     * call and must yield a ContentRepository.
     */
    public static ServiceFactory2 createFeedSnapshotProvider(DependencyProvider firstProvider, ServiceFactory2 secondProvider, DependencyProvider thirdProvider) {
        return new ServiceFactory2(firstProvider, secondProvider, thirdProvider, 19);
    }

    /**
     * Uses switchId 22 with the same chaining of a ServiceFactory2 as second provider, here
     * yielding the ContentRepository for a BookmarkSavedRepository.
     */
    public static ServiceFactory2 createBookmarkSavedRepository(DependencyProvider firstProvider, ServiceFactory2 secondProvider, DependencyProvider thirdProvider) {
        return new ServiceFactory2(firstProvider, secondProvider, thirdProvider, 22);
    }

    // Builds the dependency selected by switchId from the three providers.
    @Override
    public final Object get() {
        // Each call builds a new instance and triggers three fresh provider lookups; nothing is
        // cached here. For example, switchId 17 with providers returning a, b and c gives new
        // ComplaintsRepository(a, b, c).
        switch (switchId) {
            case 0:
                // Case 0 casts its second provider to CommentsRepository, which is what case 1
                // builds, so a switchId 1 factory can serve that slot.
                return new CommentsSyncer((CommentsSnapshot) firstProvider.get(), (CommentsRepository) secondProvider.get(), (CommentParams) thirdProvider.get());
            case 1:
                return new CommentsRepository((ContentLikes) firstProvider.get(), (Comments) secondProvider.get(), (ComplaintComments) thirdProvider.get());
            case 2:
                // Cases 2 to 4 take the same three argument types and differ only in the class
                // they build.
                return new FeedProviderImpl((Feed) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 3:
                return new FeedRepositoryImpl((Feed) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 4:
                return new CachedFeedSource((Feed) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 5:
                return new OnboardingInterestsViewModel((InterestsRepository) firstProvider.get(), (OnboardingAnalytics) secondProvider.get(), (UnusedRepository) thirdProvider.get());
            case 6:
                return new BookmarkRepositoryImpl((Bookmark) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 7:
                return new ContentFeedRepositoryImpl((Content) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 8:
                return new DefaultFeedSessionProvider((Content) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 9:
                return new ProfileBookmarksInteractor((PlaybackControls) firstProvider.get(), (ProfileRepository2) secondProvider.get(), (ContentRepository) thirdProvider.get());
            case 10:
                return new ProfileRepeatsInteractor((ProfileRepeatsSnapshotRepository) firstProvider.get(), (ProfileRepository2) secondProvider.get(), (ContentDeletionNotifyRepository) thirdProvider.get());
            case 11:
                return new ProfileThreadsInteractor((ProfileThreadsSnapshotRepository) firstProvider.get(), (ProfileRepository2) secondProvider.get(), (ContentDeletionNotifyRepository) thirdProvider.get());
            case 12:
                return new EditPrompterViewModel((PublishStateUseCase) firstProvider.get(), (EditPrompterUseCase) secondProvider.get(), (CameraEventTracker) thirdProvider.get());
            case 13:
                return new TagSearchLoader((Tags) firstProvider.get(), (UserSearchRepository) secondProvider.get(), (SearchTagsSnapshotRepository) thirdProvider.get());
            case 14:
                // Unlike cases 2 to 4, case 14 requires the concrete ContentRepositoryImpl, which
                // case 18 builds.
                return new FeedSourceProvider((Feed) firstProvider.get(), (ContentRepositoryImpl) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 15:
                // Case 15 needs a DeepLinkInteractor as its third argument, the type the default
                // branch builds.
                return new DiscoverLinksInteractor((MainNavigator) firstProvider.get(), (ProfileNavigator) secondProvider.get(), (DeepLinkInteractor) thirdProvider.get());
            case 16:
                return new DiscoverThemesInteractor((DiscoverThemesRepository) firstProvider.get(), (SubscriptionConfigsDataSource) secondProvider.get(), (FakeBlockedUsersUseCase) thirdProvider.get());
            case 17:
                return new ComplaintsRepository((ComplaintContent) firstProvider.get(), (ComplaintUsers) secondProvider.get(), (ComplaintComments) thirdProvider.get());
            case 18:
                return new ContentRepositoryImpl((BadgesRepository) firstProvider.get(), (FeedDatabase) secondProvider.get(), (Content) thirdProvider.get());
            case 19:
                return new FeedSnapshotProvider((Content) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedSnapshotRepository) thirdProvider.get());
            case 20:
                return new PreviewsProvider((Content) firstProvider.get(), (ContentRepository) secondProvider.get(), (FeedPreviewSnapshotRepository) thirdProvider.get());
            case 21:
                return new ReactionsRepositoryImpl((FeedDatabase) firstProvider.get(), (AuthLocalDataSource) secondProvider.get(), (Reactions) thirdProvider.get());
            case 22:
                return new BookmarkSavedRepository((Bookmark) firstProvider.get(), (ContentRepository) secondProvider.get(), (BookmarkSavedUseCase) thirdProvider.get());
            case 23:
                return new PushVideoAnalytics((PushAnalyticsTracker) firstProvider.get(), (Content) secondProvider.get(), (AuthLocalDataSource) thirdProvider.get());
            default:
                // The default branch needs a PushVideoAnalytics, the type case 23 builds, so those
                // two factories can be chained.
                return new DeepLinkInteractor((UserApi) firstProvider.get(), (UrlShortUrlsRepository) secondProvider.get(), (PushVideoAnalytics) thirdProvider.get());
        }
    }
}
