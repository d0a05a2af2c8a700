/*
 * Collects an ordered list of intents that form a back stack and launches them together.
 * addNextIntentWithParentStack inserts the chain of declared parent activities for a component,
 * and iterator exposes the list. startActivities flags the first intent to start a fresh task,
 * then starts all of them in one call. It throws if the list is empty.
 */
package com.welvono.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final ArrayList<Intent> mIntents = new ArrayList<Intent>();
    public final Context mSourceContext;

    public TaskStackBuilder(final Context mSourceContext) {
        this.mSourceContext = mSourceContext;
    }

    // Walks up the declared parent activities, inserting each one before the intents added so far.
    @NonNull
    public final void addNextIntentWithParentStack(@NonNull ComponentName componentName) {
        // size is fixed before the loop, so each newly found parent is inserted at the same index,
        // in front of its child. Starting from [X] with a chain C to B to A, the list becomes [X,
        // B] and then [X, A, B].
        final int size = this.mIntents.size();
        try {
            Context context = this.mSourceContext;
            while (true) {
                Intent parentActivityIntent = androidx.core.app.NavUtils.getParentActivityIntent(context, componentName);
                // The walk stops at the first activity without a declared parent. The given
                // component itself is never added here.
                if (parentActivityIntent == null) {
                    return;
                }
                this.mIntents.add(size, parentActivityIntent);
                context = this.mSourceContext;
                componentName = parentActivityIntent.getComponent();
            }
        }
        catch (final PackageManager.NameNotFoundException cause) {
            // A component the package manager cannot find is reported as an
            // IllegalArgumentException that wraps the lookup error.
            throw new IllegalArgumentException(cause);
        }
    }

    @Override
    @Deprecated
    @NonNull
    public final Iterator<Intent> iterator() {
        return this.mIntents.iterator();
    }

    public final void startActivities() {
        if (!this.mIntents.isEmpty()) {
            final Intent[] array = this.mIntents.toArray(new Intent[0]);
            // The flags are added to a copy, so the stored first intent is left unchanged.
            // NEW_TASK with CLEAR_TASK replaces any existing task, and TASK_ON_HOME puts the new
            // task above the home screen.
            array[0] = new Intent(array[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            final Context mSourceContext = this.mSourceContext;
            // The intents are launched as one stack with no options bundle; the last intent in the
            // array ends up on top.
            androidx.core.content.ContextCompat.startActivities(mSourceContext, array, null);
            return;
        }
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
    }

    public interface SupportParentIntentProvider
    {
        Intent getSupportParentActivityIntent();
    }
}
