/*
 * Runs the profile screens end to end with AppDriver: an app launched under Robolectric that talks
 * to a stub server. Each test seeds that server's state with users, follows, contents and badges,
 * then navigates by clicks, menu actions and back presses. Helpers find a fragment's RecyclerView,
 * add users and follows, and open either the own profile from its tab or a follower's profile from
 * the followers list. Waits poll until the UI or the server state reaches the expected value.
 * Several tests hold server.state's lock to delay the stub's answers or change its data between
 * requests, and two swap the main thread's uncaught-exception handler to collect crashes.
 */
package com.welvono.app

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel.FieldError
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.features.search.presentation.ui.SearchFragment
import com.welvono.features.search.presentation.ui.users.SearchUsersFragment
import com.welvono.modules.complaint.ui.BlockUserBottomSheet
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.welvono.subscriptions.presentation.followers.FollowersRedesignFragment
import com.welvono.subscriptions.presentation.following.FollowingsRedesignFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The profile jobs from the launcher intent: the profile tab, and what its header, tabs and menu open. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Returns the first RecyclerView under the fragment's view; the !! throws if the view holds
     * none.
     */
    private fun Fragment.list(): RecyclerView = find(requireView())!!
    /**
     * Searches depth-first, children in index order. A RecyclerView is returned as soon as it is
     * met, so one nested inside another is never reached; any other view that is not a group gives
     * null.
     */
    private fun find(v: View): RecyclerView? =
        v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /**
     * Adds a user with no phone number on the stub server, sets its nickname and returns its id.
     */
    private fun AppDriver.newUser(nickName: String) = server.state.newUser(null, false).also { it.nickName = nickName }.id
    /**
     * follows maps a follower to the ids it follows. The LinkedHashSet keeps them in the order
     * they were followed, and add returns false for a follow that is already present.
     */
    private fun AppDriver.follow(follower: Long, user: Long) = server.state.follows.getOrPut(follower) { LinkedHashSet() }.add(user)
    /**
     * A profile counts as loaded only once its state is Content2; loading and error states do not
     * count.
     */
    private fun ProfileFragment.loaded() = viewModel.uiState.value is ProfileViewModel.ProfileUiState.Content2

    /** The signed-in user's own profile, as the profile tab opens it. */
    private fun AppDriver.ownProfile(): ProfileFragment {
        // After launch(), the profile item of the bottom tabs is selected. waitForFragment then
        // returns the profile fragment, and the wait holds until its data has loaded.
        launch().let { tabs()!!.selectTab(R.id.profile) }
        return waitForFragment<ProfileFragment>().also { waitFor { it.loaded() } }
    }

    /** The profile of the own profile's first follower, opened from the followers list. */
    private fun AppDriver.followersProfile(): ProfileFragment {
        // The subscribers count in the own header opens the followers list.
        ownProfile().binding.header.binding.subscribers.performClick()
        val followers = waitForFragment<FollowersRedesignFragment>()
        // Rows appear only after the list has loaded, so the first row is clicked only once it
        // exists.
        waitFor { followers.list().childCount > 0 }
        followers.list().getChildAt(0).performClick()
        // Looks for a profile fragment that has a view and a userId argument other than 0; the
        // lookup is rerun until one appears.
        val other = { fragments().filterIsInstance<ProfileFragment>().firstOrNull { it.view != null && it.arguments?.getLong("userId") != 0L } }
        waitFor { other() != null }
        return other()!!.also { waitFor { it.loaded() } }
    }

    /**
     * One follower makes the subscriber count start with 1. Badge 5, registered on the server and
     * given to the user, must show as the nickname's compound drawable at index 2, the right-hand
     * one of left, top, right, bottom.
     */
    @Test
    fun ownProfileShowsTheNicknameCountsAndVerifiedBadge() = AppDriver.run {
        val me = signIn("neo")
        follow(newUser("fan"), me)
        server.state.badges += 5L to "✓"
        server.state.user(me).badges += 5L
        val header = ownProfile().binding.header.binding
        assertEquals("@neo", header.nickname.text.toString())
        assertTrue(header.subscribers.text.toString(), header.subscribers.text.startsWith("1"))
        assertNotNull(header.nickname.compoundDrawables[2])
    }

    /**
     * Seeds two threads, one reply to another user's thread and one bookmark of another user's
     * content, then walks the pager. Page 0 must list 2 threads, page 1 the 1 reply, and page 2
     * the 1 bookmark, whose row opens ProfileFeedBookmarksFragment.
     */
    @Test
    fun theTabsListTheUsersThreadsRepliesAndBookmarksAndABookmarkOpensItsFeed() = AppDriver.run {
        val me = signIn("neo")
        val star = newUser("star")
        server.state.addContent(me, "first")
        server.state.addContent(me, "second")
        server.state.addContent(me, "a reply", parentId = server.state.addContent(star, "star's").id).cover = "${server.url}/reply.jpg"
        server.state.bookmark(me, server.state.addContent(star, "saved").id)
        val profile = ownProfile()
        val threads = waitForFragment<ProfileThreadsFragment>()
        waitFor { threads.list().childCount == 2 }
        profile.binding.profileViewPager.currentItem = 1
        val replies = waitForFragment<ProfileRepeatsFragment>()
        waitFor { replies.list().childCount == 1 }
        profile.binding.profileViewPager.currentItem = 2
        val bookmarks = waitForFragment<ProfileBookmarksFragment>()
        waitFor { bookmarks.list().childCount == 1 }
        bookmarks.list().getChildAt(0).performClick()
        waitForFragment<ProfileFeedBookmarksFragment>()
    }

    /**
     * A long press opens the row's popup menu, and its delete item is fired directly. The list
     * must empty, the server must have received a PATCH to the content's status, and the stub must
     * no longer hold the content.
     */
    @Test
    fun deletingAnOwnThreadFromItsLongPressMenuUnpublishesIt() = AppDriver.run {
        val me = signIn("neo")
        val thread = server.state.addContent(me, "mine").id
        ownProfile()
        val threads = waitForFragment<ProfileThreadsFragment>()
        waitFor { threads.list().childCount == 1 }
        threads.list().getChildAt(0).performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.item_delete, 0)
        waitFor { threads.list().adapter!!.itemCount == 0 }
        assertTrue(server.requests.any { it.method == "PATCH" && it.path.endsWith("contents/$thread/status") })
        assertTrue(thread !in server.state.contents)
    }

    /**
     * Counts adapter items rather than laid-out rows; while the adapter is null the comparison is
     * false, so the wait goes on.
     */
    @Test
    fun theFollowingListShowsWhomTheUserFollows() = AppDriver.run {
        val me = signIn("neo")
        follow(me, newUser("idol"))
        ownProfile().binding.header.binding.subscriptions.performClick()
        val following = waitForFragment<FollowingsRedesignFragment>()
        waitFor { following.list().adapter?.itemCount == 1 }
    }

    /**
     * Following back with the header's subscribe button must add fan to my follows and flip the
     * button to subscribed. The second click must leave my follow set present but without fan,
     * because a missing set would give null, not false.
     */
    @Test
    fun aFollowerOpenedFromTheFollowersListIsFollowedBackAndUnfollowed() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        val profile = followersProfile()
        assertEquals("fan", profile.viewModel.uiState.value!!.uiModel.profile!!.nickName)
        val subscribe = profile.binding.header.binding.btnSubscribe
        subscribe.performClick()
        waitFor { server.state.follows[me]?.contains(fan) == true && profile.binding.header.buttonSubscription?.isSubscribed == true }
        subscribe.performClick()
        waitFor { server.state.follows[me]?.contains(fan) == false }
    }

    /** Back from a profile opened from the followers list shows the list again, and a row's follow button reaches the server. */
    @Test
    fun backFromAFollowersProfileShowsTheListAgainWithWorkingRows() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        followersProfile()
        // An uncaught exception on the main thread closes the app on a phone; here it would only be printed.
        val main = Thread.currentThread()
        // The current handler is kept and put back in finally, so even a failed wait restores the
        // usual printing handler.
        val printing = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            activity.onBackPressedDispatcher.onBackPressed()
            val followers = waitForFragment<FollowersRedesignFragment>()
            waitFor { followers.list().childCount == 1 }
            // The row's own subscribe button, looked up by the ui kit's id, is clicked on the list
            // shown again after back.
            followers.list().getChildAt(0).findViewById<View>(com.welvono.platform.uikit.R.id.subscribeButton).performClick()
            waitFor { server.state.follows[me]?.contains(fan) == true }
        } finally { main.uncaughtExceptionHandler = printing }
        // Any exception that reached the main thread during the back press and the click fails the
        // test here, after the handler has been restored.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** Another user's profile, found by search, names two of her followers and the number of the others; the row opens
     *  her followers each time, not mine; back from a profile opened from my Subscriptions tab shows that tab again,
     *  and back from her subscribers my lists still show my counts and rows. */
    @Test
    fun anotherUsersSubscribedByRowOpensHerFollowersAndBackKeepsTheSubscriptionsTab() = AppDriver.run {
        val me = signIn("neo")
        follow(newUser("fan"), me)
        val idol = newUser("idol")
        follow(me, idol)
        // idol gets three followers besides me, and eva gets three followers, so eva's header can
        // name two and count the rest.
        listOf("amy", "bob", "cal").forEach { follow(newUser(it), idol) }
        val eva = newUser("eva")
        listOf("ann", "bea", "cid").forEach { follow(newUser(it), eva) }
        // Titles of the rows currently laid out in a fragment's list, in row order.
        val names = { f: Fragment -> f.list().let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(com.welvono.platform.uikit.R.id.title).text.toString() } } }
        // The profile fragment shown for a given userId, or null while none is shown, so each wait
        // calls it again.
        val profile = { id: Long -> fragments().filterIsInstance<ProfileFragment>().firstOrNull { it.view != null && it.arguments?.getLong("userId") == id } }
        launch().let { tabs()!!.selectTab(R.id.search) }
        val searchFragment = waitForFragment<SearchFragment>()
        val search = searchFragment.requireView()
        // The query is typed only after focusing the field has made search active; the Users tab
        // is then chosen by its label.
        search.findViewById<EditText>(R.id.search_field).apply { requestFocus(); waitFor { searchFragment.viewModel.uiStateFlow.value!!.uiModel.isSearchActive } }.setText("eva")
        waitFor { search.findViewById<View>(R.id.searchPager).visibility == View.VISIBLE }
        search.findViewById<TabLayout>(R.id.searchTabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! }.first { it.text == "Users" }.select() }
        val users = waitForFragment<SearchUsersFragment>().list()
        waitFor { users.childCount == 1 }
        users.getChildAt(0).performClick()
        waitFor { profile(eva)?.loaded() == true }
        profile(eva)!!.binding.header.binding.let { header ->
            waitFor { header.topSubscribersLayout.visibility == View.VISIBLE }
            // Three followers: two are named, and 3 - 2 = 1 is counted as more.
            assertEquals("ann, bea and 1 more are subscribed", header.subscriberNamesTextView.text.toString())
        }
        // Five rounds, each opening eva's followers while the stub cannot answer, so the list
        // screen is built before any data arrives. Every round must still show her three followers
        // and her title, not mine.
        repeat(5) {
            synchronized(server.state) { // the stub answers no call while its state is held: a slow network, the lists show meanwhile
                profile(eva)!!.binding.header.binding.topSubscribersLayout.performClick()
                waitForFragment<FollowersRedesignFragment>()
            }
            val lists = waitForFragment<SubscriptionsRedesignFragment>()
            val followers = waitForFragment<FollowersRedesignFragment>()
            waitFor { lists.viewModel.getCurrentState().uiModel.selectedTab != null && names(followers).isNotEmpty() }
            // Four 250 ms steps idle the main looper for one simulated second, and the 50 ms
            // sleeps give the server threads real time.
            repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50) } // a later list would land here
            assertEquals("run ${it + 1}", listOf("ann", "bea", "cid"), names(followers))
            assertEquals("run ${it + 1}", "Subscribers 3", lists.binding.title.text.toString())
            activity.onBackPressedDispatcher.onBackPressed()
            // Back must remove the lists screen and return to eva's profile before the next round
            // clicks its header.
            waitFor { fragments().none { f -> f is SubscriptionsRedesignFragment } && profile(eva) != null }
        }

        tabs()!!.selectTab(R.id.profile)
        // The own profile is the fragment whose userId argument is -1.
        waitFor { profile(-1L)?.loaded() == true }
        profile(-1L)!!.binding.header.binding.subscribers.performClick()
        val lists = waitForFragment<SubscriptionsRedesignFragment>()
        waitFor { lists.viewModel.getCurrentState().uiModel.selectedTab != null }
        // Tab 1 of the lists screen is the subscriptions page.
        lists.binding.tabLayout.getTabAt(1)!!.select()
        val following = waitForFragment<FollowingsRedesignFragment>()
        waitFor { following.list().childCount == 1 }
        following.list().getChildAt(0).performClick()
        waitFor { profile(idol)?.loaded() == true }
        activity.onBackPressedDispatcher.onBackPressed()
        // After back from idol's profile, the lists must be shown again with a followings page
        // that lists idol.
        waitFor { lists.view != null && fragments().any { it is FollowingsRedesignFragment && it.view != null && names(it) == listOf("idol") } }
        idle()
        // Both the tab strip and the pager must still be at index 1, the tab that was open before
        // idol's profile.
        assertEquals(1, lists.requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
        assertEquals(1, lists.requireView().findViewById<ViewPager2>(R.id.pager).currentItem)

        // From my Subscriptions tab to her profile and her subscribers, back twice: my lists stay mine, hers stay hers.
        val page = { screen: Fragment, c: Class<*> -> fragments().firstOrNull { c.isInstance(it) && it.parentFragment === screen && it.view != null } }
        // page finds a child fragment of class c hosted by the given screen and having a view,
        // which keeps my lists' pages apart from those of another user's lists. The loop runs
        // twice: from my followings row to idol's profile and idol's subscribers, then two backs.
        repeat(2) { run ->
            page(lists, FollowingsRedesignFragment::class.java)!!.list().getChildAt(0).performClick()
            waitFor { profile(idol)?.loaded() == true && profile(idol)!!.binding.header.binding.topSubscribersLayout.visibility == View.VISIBLE }
            profile(idol)!!.binding.header.binding.topSubscribersLayout.performClick()
            waitFor { fragments().any { it is SubscriptionsRedesignFragment && it !== lists && it.view != null } }
            val hers = fragments().first { it is SubscriptionsRedesignFragment && it !== lists } as SubscriptionsRedesignFragment
            waitFor { page(hers, FollowersRedesignFragment::class.java)?.let(names)?.size == 4 }
            // Idol's four followers are me plus amy, bob and cal, and the title must count 4.
            assertEquals("run ${run + 1}", listOf("neo", "amy", "bob", "cal"), names(page(hers, FollowersRedesignFragment::class.java)!!))
            assertEquals("run ${run + 1}", "Subscribers 4", hers.binding.title.text.toString())
            // The first back leaves idol's lists and the second leaves idol's profile, each
            // followed by idle().
            repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); idle() }
            waitFor { lists.view != null && page(lists, FollowersRedesignFragment::class.java) != null && page(lists, FollowingsRedesignFragment::class.java) != null }
            repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50) }
            // Back on my lists, the tab labels and each page's rows must still be mine: one
            // follower, fan, and one followed user, idol.
            assertEquals("run ${run + 1}", listOf("Subscribers 1", "Subscriptions 1"), (0..1).map { lists.binding.tabLayout.getTabAt(it)!!.text.toString() })
            assertEquals("run ${run + 1}", listOf("fan"), names(page(lists, FollowersRedesignFragment::class.java)!!))
            assertEquals("run ${run + 1}", listOf("idol"), names(page(lists, FollowingsRedesignFragment::class.java)!!))
        }
    }

    /**
     * With a mutual follow, blocking from the menu must remove fan from my follows and mark the
     * profile blocked; fan's follow of me is not checked.
     */
    @Test
    fun blockingAUserFromTheMenuUnsubscribesAndLocksTheProfile() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        follow(me, fan)
        val profile = followersProfile()
        profile.popupMenu!!.menu.performIdentifierAction(R.id.lock_user, 0)
        waitFor { server.state.follows[me]?.contains(fan) == false && profile.viewModel.uiState.value!!.uiModel.isUserBlocked }
    }

    /**
     * The menu's complaint item opens BlockUserBottomSheet, and only its positive button sends the
     * complaint; the stub must then hold exactly one complaint, from me against fan.
     */
    @Test
    fun reportingAUserFromTheMenuSendsTheComplaintOnConfirm() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        followersProfile().popupMenu!!.menu.performIdentifierAction(R.id.send_complaint, 0)
        waitForFragment<BlockUserBottomSheet>().requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.state.complaints == listOf(mapOf("userId" to me, "onUserId" to fan)) }
    }

    /** Each profile's tabs list that user's threads and replies, not those of the profile opened before. */
    @Test
    fun anotherUsersTabsListTheirThreadsAndReplies() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        val mine = server.state.addContent(me, "mine").id
        listOf("fan's", "fan's too").forEach { server.state.addContent(fan, it) }
        server.state.addContent(fan, "a reply", parentId = mine).cover = "${server.url}/reply.jpg"
        val profile = followersProfile()
        // Only fragments in this profile's child manager count, so tabs of another profile cannot
        // end the waits.
        val tabs = { fragments(profile.childFragmentManager) }
        // fan has two threads of its own and one reply made to my thread, which must not show as a
        // thread on fan's first tab.
        waitFor { tabs().any { it is ProfileThreadsFragment && it.view != null && it.list().childCount == 2 } }
        profile.binding.profileViewPager.currentItem = 1
        waitFor { tabs().any { it is ProfileRepeatsFragment && it.view != null && it.list().childCount == 1 } }
    }

    /** Edit profile opens on the user's own fields: changing the bio alone saves it and keeps the rest. */
    @Test
    fun editingTheBioAloneKeepsTheNameAndNickname() = AppDriver.run {
        val me = signIn("neo")
        server.state.user(me).apply { name = "Neo"; description = "old" }
        ownProfile().binding.header.binding.btnEditProfile.performClick()
        val edit = waitForFragment<EditProfileFragment>()
        // Editing starts only once the name field shows the stored name.
        waitFor { edit.binding.nameInput.text.toString() == "Neo" }
        edit.binding.bioInput.setText("new")
        waitFor { edit.viewModel.uiState.value!!.uiModel.isSaveEnabled }
        edit.binding.saveButton.performClick()
        waitFor { server.state.user(me).description == "new" }
        // Name and nickname must come back unchanged, as they were stored before the edit.
        assertEquals("Neo" to "neo", server.state.user(me).let { it.name to it.nickName })
    }

    /** A name typed while the new nickname is checked is saved with it. */
    @Test
    fun aNameTypedWhileTheNicknameIsCheckedIsSaved() = AppDriver.run {
        val me = signIn("neo")
        server.state.user(me).name = "Neo"
        ownProfile().binding.header.binding.btnEditProfile.performClick()
        val edit = waitForFragment<EditProfileFragment>()
        waitFor { edit.binding.nameInput.text.toString() == "Neo" }
        edit.binding.nicknameInput.setText("trinity")
        edit.binding.nameInput.setText("Trinity")
        // The state is captured right after typing, so the wait can tell when a later one replaces
        // it; the comparison is by identity.
        val typed = edit.viewModel.uiState.value
        waitFor { edit.viewModel.uiState.value !== typed } // the check's answer is in
        edit.binding.saveButton.performClick()
        waitFor { server.state.user(me).nickName == "trinity" }
        // The name typed after the nickname must be saved together with it.
        assertEquals("Trinity", server.state.user(me).name)
    }

    @Test
    fun editProfileRefusesAnInvalidNicknameAndSavesAValidOneWhichTheHeaderShows() = AppDriver.run {
        val me = signIn("neo")
        ownProfile().binding.header.binding.btnEditProfile.performClick()
        val edit = waitForFragment<EditProfileFragment>()
        edit.binding.nicknameInput.setText("ab")
        // A two-letter nickname must raise NICKNAME_ERROR and disable save.
        waitFor { edit.viewModel.uiState.value!!.uiModel.errors.containsKey(FieldError.NICKNAME_ERROR) }
        assertTrue(!edit.binding.saveButton.isEnabled)
        edit.binding.nicknameInput.setText("trinity")
        waitFor { edit.viewModel.uiState.value!!.uiModel.isSaveEnabled }
        edit.binding.saveButton.performClick()
        waitFor { server.state.user(me).nickName == "trinity" }
        // After the save, the profile header must show the new nickname with its @ prefix.
        val profile = waitForFragment<ProfileFragment>()
        waitFor { profile.view != null && profile.binding.header.binding.nickname.text.toString() == "@trinity" }
    }

    @Test
    fun deletingTheProfileFromEditProfileSchedulesItsDeletionOnConfirm() = AppDriver.run {
        val me = signIn("neo")
        ownProfile().binding.header.binding.btnEditProfile.performClick()
        // The delete button opens an AlertDialog, and its positive button must set
        // scheduledDeleteAt on the stub user.
        waitForFragment<EditProfileFragment>().binding.deleteAccountBtn.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { server.state.user(me).scheduledDeleteAt != null }
    }

    @Test
    fun theMenusUserAgreementOpensInTheBrowser() = AppDriver.run {
        signIn("neo")
        ownProfile().popupMenu!!.menu.performIdentifierAction(R.id.eula, 0)
        // Peeking leaves the started intent in place, so nextStartedActivity can take it for the
        // data check against the eula string resource.
        waitFor { shadowOf(activity.application).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals(app.getString(com.welvono.platform.strings.R.string.profile_fragment_eula),
            shadowOf(activity.application).nextStartedActivity.dataString)
    }

    /** A profile opened from the followers list after that user's account is gone ends its loading with an error. */
    @Test
    fun aProfileWhoseUserIsGoneStopsLoadingWithAnError() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        ownProfile().binding.header.binding.subscribers.performClick()
        val followers = waitForFragment<FollowersRedesignFragment>()
        waitFor { followers.list().childCount > 0 }
        // The user is removed under the lock that the stub holds while answering, after the list
        // has shown the row, so it is the profile's own load that fails.
        synchronized(server.state) { server.state.users.remove(fan) }
        followers.list().getChildAt(0).performClick()
        val other = { fragments().filterIsInstance<ProfileFragment>().firstOrNull { it.view != null && it.arguments?.getLong("userId") == fan } }
        waitFor { other()?.viewModel?.uiState?.value is ProfileViewModel.ProfileUiState.Error }
        // The error state must also hide the loading group.
        assertEquals(View.GONE, other()!!.binding.profileLoadingGroup.visibility)
    }

    /** A pull to refresh whose reload fails stops the refresh spinner. */
    @Test
    fun aFailedPullToRefreshStopsTheSpinner() = AppDriver.run {
        val me = signIn("neo")
        val fan = newUser("fan")
        follow(fan, me)
        val refresh = followersProfile().binding.swipeRefreshLayout
        synchronized(server.state) { server.state.users.remove(fan) }
        // SwipeRefreshLayout keeps its listener in the private mListener field; below, it is read
        // by reflection and called as a pull would call it, and the reload fails because fan is
        // gone.
        refresh.isRefreshing = true // as a pull does, before it calls the listener
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !refresh.isRefreshing }
    }

    /** A save that the server refuses leaves the edit screen open with the typed nickname. */
    @Test
    fun aRefusedSaveKeepsTheEditScreenAndItsEdits() = AppDriver.run {
        signIn("neo")
        ownProfile().binding.header.binding.btnEditProfile.performClick()
        val edit = waitForFragment<EditProfileFragment>()
        edit.binding.nicknameInput.setText("trinity")
        waitFor { edit.viewModel.uiState.value!!.uiModel.isSaveEnabled }
        synchronized(server.state) { newUser("trinity") } // taken meanwhile by someone else
        // An uncaught exception on the main thread closes the app on a phone; here it would only be printed.
        val main = Thread.currentThread()
        val printing = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            edit.binding.saveButton.performClick()
            // The refused save must show exactly this toast text.
            waitFor { ShadowToast.getTextOfLatestToast() == "Nickname trinity is taken" }
            // Two more simulated seconds let any late failure surface before the crash list is
            // read.
            repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(50) }
        } finally { main.uncaughtExceptionHandler = printing }
        assertEquals(emptyList<Throwable>(), crashes)
        // The same edit fragment must still be resumed and must keep the typed nickname.
        assertTrue(fragments().any { it === edit && it.isResumed })
        assertEquals("trinity", edit.binding.nicknameInput.text.toString())
    }
}
