/*
 * Routes each value emitted by a flow to one of several UI or state targets, with the integer kind
 * choosing both the branch and the type that target is cast to. Home screen locations refresh the
 * favourite flag, and user records fill the details form fields. Location settings flags rebuild
 * the locations view model's subscriptions, and country lists go into the adapter. Compose
 * interaction events keep a list of active interactions, and kind 4 forwards values into a
 * channel.
 */
package app.home

import app.favourites.FavoriteRepository
import app.checkout.presenter.ListenerAdapter
import app.common.BooleanFlag
import countries.CountryListAdapter
import app.locations2.ActionHandler
import app.locations2.LocationsViewModel
import app.state.FlowCollectorAdapter
import app.state.StateValue
import app.userdetails.UserDetailsViewModel
import app.util2.AppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import android.os.Build
import android.view.View
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.users.User

/**
 * A kind that does not match the runtime type of target throws ClassCastException on the first
 * emit.
 */
class HandlerCallback public constructor(
    public val kind: Int,
    public val target: Any,
) : FlowCollector<Any?> {
    /**
     * Each value is passed to send, which suspends while the channel is full and throws once it is
     * closed.
     */
    public constructor(channel: SendChannel<Any?>) : this(4, channel)

    override suspend fun emit(`value`: Any?) {
        // A kind with no branch here drops the value without error.
        when (this.kind) {
            0 -> {
                val result = (`value` as Location).id
                val p = (this.target as HomePresenter)
                // The favourite flag is looked up again for each new location, so favoriteFlow
                // always reflects the latest location id.
                p.favoriteFlow.value = p.stateStore.isFavorite(result)
            }
            1 -> {
                (this.target as FlowCollectorAdapter).current.set((`value` as StateValue))
            }
            2 -> {
                // The list needs at least four Booleans, and a shorter list throws
                // IndexOutOfBoundsException.
                val args = `value` as List<*>
                val bool0 = args[0] as Boolean
                val bool1 = args[1] as Boolean
                val bool2 = args[2] as Boolean
                val bool3 = args[3] as Boolean
                // For example, [false, true, false, true] gives true through bool1 and bool3,
                // while [true, false, true, true] gives false because bool1 is false.
                val enabled = bool1 && (bool2 || bool3)
                val viewModel = this.target as LocationsViewModel
                val flag = BooleanFlag(true)
                val disposables = CompositeDisposable()
                if (enabled) {
                    disposables += AppUtils.subscribeSilently(viewModel.anchorLocationsManager.refresh())
                }
                // Functions.emptyConsumer is the error handler, so errors from the tracker stream
                // are discarded.
                disposables += viewModel.currentSession.observe().subscribe(ListenerAdapter(8, ActionHandler(viewModel, bool0, flag, 0)), Functions.emptyConsumer())
                // Both subscriptions sit in one container, so the view model can dispose them
                // together.
                viewModel.locationUpdatesDisposable = disposables
            }
            4 -> (this.target as SendChannel<Any?>).send(`value`)
            7 -> {
                val user = `value` as User
                val viewModel = (this.target as UserDetailsViewModel)
                // Null names become empty strings, but a null birthdate stays null.
                viewModel.firstNameState.value = (user.firstName ?: "")
                viewModel.lastNameState.value = (user.lastName ?: "")
                viewModel.birthDateState.setDate(user.birthdate)
            }
            8 -> (this.target as CountryListAdapter).setItems(`value` as List<*>)
            11 -> {
                val target = (this.target as androidx.compose.runtime.snapshots.SnapshotStateList<androidx.compose.foundation.interaction.Interaction>)
                // Start events are added, and each end event removes the start event it refers to.
                // The list therefore holds only interactions still in progress, and other
                // interaction types are ignored.
                when (`value`) {
                    is androidx.compose.foundation.interaction.HoverInteraction.Enter -> target.add(`value`)
                    is androidx.compose.foundation.interaction.HoverInteraction.Exit -> target.remove(`value`.enter)
                    is androidx.compose.foundation.interaction.FocusInteraction.Focus -> target.add(`value`)
                    is androidx.compose.foundation.interaction.FocusInteraction.Unfocus -> target.remove(`value`.focus)
                    is androidx.compose.foundation.interaction.PressInteraction.Press -> target.add(`value`)
                    is androidx.compose.foundation.interaction.PressInteraction.Release -> target.remove(`value`.press)
                    is androidx.compose.foundation.interaction.PressInteraction.Cancel -> target.remove(`value`.press)
                }
            }
        }
    }
}

/** Puts [date] into the date-of-birth state of the user details screen. */
private fun kotlinx.coroutines.flow.MutableStateFlow<java.util.Date?>.setDate(date: java.util.Date?) {
    value = date
}

/** The view model's session controller, read by kind 2. */
private val LocationsViewModel.anchorLocationsManager get() = locationsSessionController()

/** The view model's location tracker, read by kind 2. */
private val LocationsViewModel.currentSession get() = locationTracker()
