/*
 * Supplies the two paging callbacks of ReactionCallbacks for the user search screen. Loading
 * previous items does nothing, while loading next items asks the fragment's view model to refresh
 * the users. Both callbacks are built once in the constructor, and the getters return those same
 * objects on every call.
 */
package com.welvono.features.search.presentation.ui.users;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.app.ReactionCallbacks;

import org.jetbrains.annotations.NotNull;

public final class SearchUsersActions implements ReactionCallbacks {
    @NotNull
    public final NoOpAction noOpAction;
    @NotNull
    public final SearchUsersFragmentAction fragmentAction;

    public SearchUsersActions(@NotNull SearchUsersFragment fragment) {

        // The shared singleton is reused because it holds no state.
        this.noOpAction = NoOpAction.INSTANCE;
        this.fragmentAction = new SearchUsersFragmentAction(fragment);
    }

    @Override
    @NotNull
    public final Function0<Unit> getOnLoadPrevious() {
        return this.noOpAction;
    }

    @Override
    @NotNull
    public final Function0<Unit> getOnLoadNext() {
        return this.fragmentAction;
    }

    public static final class NoOpAction extends Lambda implements Function0 {
        public static final NoOpAction INSTANCE = new NoOpAction();

        public NoOpAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }
    }

    public static final class SearchUsersFragmentAction extends Lambda implements Function0 {
        public final SearchUsersFragment fragment;

        public SearchUsersFragmentAction(SearchUsersFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            // The view model is fetched on each call rather than stored, so the callback acts on
            // whatever getViewModel returns at that moment.
            this.fragment.getViewModel().doAction(SearchUsersViewModel.RefreshUsers.INSTANCE);
            return Unit.INSTANCE;
        }
    }
}
