/*
 * Builds one of seven view models from eight injected instance providers, with the constructor's
 * last argument fixing which one this factory creates. Each case calls get on all eight providers
 * in order and casts every result to the type its view model expects at that position. As a
 * result, the same slot holds different dependencies for different ids. Every call to get builds a
 * new view model from whatever the providers return at that moment.
 */
package com.welvono.app;

import com.welvono.features.auth.presentation.login.LoginViewModel;
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel;
import com.welvono.features.publish.presentation.NewPublishViewModel;
import com.welvono.features.search.presentation.ui.SearchViewModel;
import com.welvono.features.search.presentation.ui.users.SearchUsersViewModel;
import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase;
import com.welvono.platform.stdlib.ResourceResolver;
import com.welvono.platform.stdlib.files.ImageFileManager;

public final class ViewModelFactory2 implements Provider2 {
    // Selects which view model get() builds.
    public final int viewModelId;
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;
    public final InstanceProvider fourthProvider;
    public final InstanceProvider fifthProvider;
    public final InstanceProvider sixthProvider;
    public final InstanceProvider seventhProvider;
    public final InstanceProvider eighthProvider;

    /**
     * viewModelId comes last, after the eight providers. Each provider must sit in the slot the
     * chosen id casts it to, or get fails.
     */
    public ViewModelFactory2(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, InstanceProvider fifthProvider, InstanceProvider sixthProvider, InstanceProvider seventhProvider, InstanceProvider eighthProvider, int viewModelId) {
        this.viewModelId = viewModelId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    @Override
    public final Object get() {
        // Ids 0 to 5 pick login, edit profile, bookmarks, profile repeats, new publish and search.
        // Every other id, negatives included, builds user search.
        switch (this.viewModelId) {
            case 0:
                // A provider giving the wrong type for its slot throws ClassCastException here,
                // when get runs, not when the factory is built.
                return new LoginViewModel((LoginUseCase) this.firstProvider.get(), (OnboardingAnalytics) this.secondProvider.get(), (AuthorizationRepository) this.thirdProvider.get(), (FeatureToggle) this.fourthProvider.get(), (Analytics) this.fifthProvider.get(), (AuthCompletedUseCase) this.sixthProvider.get(), (Preferences) this.seventhProvider.get(), (Logger2) this.eighthProvider.get());
            case 1:
                // ResourceResolver comes from the fifth slot here but the fourth for search, so
                // one provider list cannot serve both ids unchanged.
                return new EditProfileViewModel((CurrentProfileRepository) this.firstProvider.get(), (EditProfileRepository) this.secondProvider.get(), (ValidateNicknameUseCase) this.thirdProvider.get(), (LogoutUseCase) this.fourthProvider.get(), (ResourceResolver) this.fifthProvider.get(), (BlobDownloader) this.sixthProvider.get(), (ImageFileManager) this.seventhProvider.get(), (ProfileNavigator) this.eighthProvider.get());
            case 2:
                return new BookmarksViewModel((BookmarksUseCase) this.firstProvider.get(), (BookmarksPagingCommandUseCase) this.secondProvider.get(), (EditorSession) this.thirdProvider.get(), (MainNavigator) this.fourthProvider.get(), (ProfileNavigator) this.fifthProvider.get(), (BottomNavigator) this.sixthProvider.get(), (MainTabsNavigationUseCase) this.seventhProvider.get(), (ProfileAnalytics) this.eighthProvider.get());
            case 3:
                // Shares the EditorSession third slot and BottomNavigator sixth slot with
                // bookmarks, but takes a LoginMapper second and a FeedSource2 fourth.
                return new ProfileRepeatsViewModel((ProfileRepeatsUseCase) this.firstProvider.get(), (LoginMapper) this.secondProvider.get(), (EditorSession) this.thirdProvider.get(), (FeedSource2) this.fourthProvider.get(), (MainNavigator) this.fifthProvider.get(), (BottomNavigator) this.sixthProvider.get(), (MainTabsNavigationUseCase) this.seventhProvider.get(), (ProfileAnalytics) this.eighthProvider.get());
            case 4:
                return new NewPublishViewModel((MainNavigator) this.firstProvider.get(), (AuthNavigationUseCase) this.secondProvider.get(), (PublishStateUseCase) this.thirdProvider.get(), (ThreadSubjectsUseCase) this.fourthProvider.get(), (PublishCompletedNavigationUseCase) this.fifthProvider.get(), (TagsUseCase) this.sixthProvider.get(), (KeyValueStore) this.seventhProvider.get(), (EditorAnalytics) this.eighthProvider.get());
            case 5:
                // FeatureToggle comes from the third provider here, the fourth for login and the
                // eighth for user search.
                return new SearchViewModel((SearchUseCase) this.firstProvider.get(), (SearchRepository) this.secondProvider.get(), (FeatureToggle) this.thirdProvider.get(), (ResourceResolver) this.fourthProvider.get(), (BottomNavigator) this.fifthProvider.get(), (SearchMapper) this.sixthProvider.get(), (SearchNavigator) this.seventhProvider.get(), (SearchAnalytics) this.eighthProvider.get());
            default:
                return new SearchUsersViewModel((UserSearchUseCase) this.firstProvider.get(), (UserSearchRepository) this.secondProvider.get(), (ThreadsSource) this.thirdProvider.get(), (UserSearchNavigator) this.fourthProvider.get(), (ProfileAnalytics) this.fifthProvider.get(), (AuthNavigationUseCase) this.sixthProvider.get(), (ProfileNavigator) this.seventhProvider.get(), (FeatureToggle) this.eighthProvider.get());
        }
    }
}
