package com.welvono.platform.mvvmplus

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvono.app.BindingRoot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the MVVM base carries an action to the view model, its state back to the screen, and each event once. */
@RunWith(RobolectricTestRunner::class)
class MvvmBaseTest {

    data class Count(val value: Int) : MvvmState
    object Add : MvvmAction
    object Fail : MvvmAction
    data class Shown(val text: String) : MvvmEvent

    class CounterViewModel : MvvmViewModel<Count, MvvmAction, Shown>() {
        override val defaultState get() = Count(0)
        override suspend fun handleAction(action: MvvmAction) {
            if (action == Fail) error("no network")
            updateState { it.copy(value = it.value + 1) }
        }
        override suspend fun handleError(action: MvvmAction, error: Throwable) = sendEvent(Shown(error.message!!))
    }

    class Binding(private val root: TextView) : BindingRoot {
        override fun getRoot() = root
    }

    class CounterFragment : MvvmFragment<Count, Shown, CounterViewModel, Binding>() {
        override val viewModel = CounterViewModel()
        val events = mutableListOf<String>()
        override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) = Binding(TextView(inflater.context))
        override fun setupViews(binding: Binding) = Unit
        override fun renderState(binding: Binding, state: Count) { binding.root.text = state.value.toString() }
        override fun handleEvent(event: Shown) { events += event.text }
    }

    @Test
    fun actionsChangeTheRenderedStateAndErrorsArriveAsOneEvent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CounterFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("0", fragment.binding.root.text.toString())

        fragment.viewModel.doAction(Add)
        fragment.viewModel.doAction(Add)
        fragment.viewModel.doAction(Fail)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2", fragment.binding.root.text.toString())
        assertEquals(listOf("no network"), fragment.events)
    }
}
