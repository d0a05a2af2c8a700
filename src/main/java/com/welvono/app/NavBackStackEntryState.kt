/*
 * Captures a navigation back stack entry as a Parcelable: its id, destination id, arguments and
 * the entry's saved-state bundle. writeToParcel writes these in the order id, destination id,
 * arguments, saved state, and the private constructor, reached through CREATOR, reads them back in
 * that same order. createBackStackEntry rebuilds an entry from this state with a given destination
 * and lifecycle state.
 */
package com.welvono.app

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.Lifecycle

@SuppressLint("BanParcelableUsage")
class NavBackStackEntryState : Parcelable {
    val id: String
    val destinationId: Int
    val arguments: Bundle?
    val savedState: Bundle

    internal constructor(entry: NavBackStackEntry) {
        id = entry.id
        destinationId = entry.destination.id
        arguments = entry.arguments
        savedState = Bundle()
        // The entry's registered saved-state providers write into this fresh bundle.
        entry.savedStateRegistryController.performSave(savedState)
    }

    private constructor(inParcel: Parcel) {
        // Reads must follow writeToParcel's order; id and savedState are non-null when written,
        // hence the non-null asserts.
        id = inParcel.readString()!!
        destinationId = inParcel.readInt()
        arguments = inParcel.readBundle(NavBackStackEntryState::class.java.classLoader)
        savedState = inParcel.readBundle(NavBackStackEntryState::class.java.classLoader)!!
    }

    internal fun createBackStackEntry(
        context: Context,
        destination: NavDestination,
        hostLifecycleState: Lifecycle.State,
        viewModel: NavControllerViewModel?,
    ): NavBackStackEntry {
        // Lets the arguments unparcel classes through the app's class loader rather than the one
        // used when reading the parcel.
        arguments?.classLoader = context.classLoader
        return NavBackStackEntry(
            /* context = */ context,
            /* destination = */ destination,
            /* arguments = */ arguments,
            /* initialState = */ hostLifecycleState,
            /* navControllerViewModel = */ viewModel,
            /* id = */ this.id,
            /* savedState = */ savedState
        )
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(
        parcel: android.os.Parcel,
        flags: Int,
    ) = parcel.run {
        writeString(id)
        writeInt(destinationId)
        writeBundle(arguments)
        writeBundle(savedState)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavBackStackEntryState> {
            override fun createFromParcel(inParcel: Parcel) = NavBackStackEntryState(inParcel)

            override fun newArray(size: Int): Array<NavBackStackEntryState?> =
                arrayOfNulls(size)
        }
    }
}
