/*
 * Runs the SMS verification-code screen. It builds a checked view binding, sends typing, Enter,
 * autofill, SMS consent results and back presses to AuthCodeViewModel as actions, and draws that
 * model's states. setupViews injects first, which fills the factories that the lazy viewModels
 * delegates read, then starts both view models with the phone number and asks Play services for
 * SMS User Consent. A consent SMS travels smsReceiver → smsConsentLauncher → SmsCodeContract.parse
 * → AutofillAction. The availability listener and onDestroyView share receiverRegistered, so the
 * receiver is unregistered only after it was actually registered.
 */
package com.welvono.features.auth.presentation.code

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AuthCodeBinding
import com.welvono.app.ComponentLocator
import com.welvono.app.AuthComponent
import com.welvono.app.Logger
import com.welvono.app.R
import com.welvono.app.TimerViewModelFactory
import com.welvono.app.ViewUtils
import com.welvono.app.hideKeyboard
import com.welvono.app.isAtLeastTiramisu
import com.welvono.app.showKeyboard
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmFragment
import com.welvono.platform.stdlib.onClicked
import com.welvono.platform.strings.R as StringsR
import com.welvono.platform.uikit.AutofillTextInputEditText
import com.welvono.platform.uikit.R as UikitR
import com.welvono.platform.uikit.ResultProxyContract
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.launchCatching
import com.welvono.platform.xcore.textChanges
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AuthCodeFragment :
    MvvmFragment<AuthCodeViewModel.ViewState, MvvmEvent, AuthCodeViewModel, AuthCodeBinding>() {

    /**
     * Filled by the AuthComponent inject call in setupViews and read only when viewModel is first
     * accessed.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The qualifier selects a separate factory that builds the timer view model.
     */
    @Inject
    @TimerViewModelFactory
    lateinit var timerViewModelFactory: ViewModelProvider.Factory

    override val viewModel: AuthCodeViewModel by viewModels { viewModelFactory }
    /**
     * Started with the phone number in setupViews and cancelled in onDestroyView; StateTextUpdater
     * draws its state.
     */
    val timerViewModel: AuthCodeTimerViewModel by viewModels { timerViewModelFactory }

    /**
     * Set to true only inside the availability success listener. unregisterReceiver throws for a
     * receiver that was never registered, so onDestroyView checks this first.
     */
    private var receiverRegistered = false

    // Receives the SMS User Consent broadcast and launches the consent screen.
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions are ignored. Missing extras or a missing or wrongly typed status end
            // the call silently.
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras ?: return
                // On Tiramisu and newer, the typed getParcelable is used. Older releases use the
                // untyped call plus a safe cast, which yields null on a type mismatch.
                val status = if (isAtLeastTiramisu()) {
                    extras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_STATUS) as? Status
                } ?: return

                // Any other status code launches nothing and leaves the field for manual entry.
                if (CommonStatusCodes.SUCCESS == status.statusCode) {
                    val intentSms =
                        if (isAtLeastTiramisu()) {
                            extras.getParcelable(
                                SmsRetriever.EXTRA_CONSENT_INTENT,
                                Intent::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent
                        }
                    // A missing consent intent is skipped. Otherwise the consent screen's result
                    // comes back through smsConsentLauncher.
                    intentSms?.let { smsConsentLauncher.launchCatching(it) }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. A null code, from a declined consent or no six-digit run, is
     * dropped.
     */
    private val smsConsentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(SmsCodeContract()) { code ->
            code ?: return@registerForActivityResult
            viewModel.doAction(AuthCodeViewModel.AutofillAction(code, true))
        }

    /**
     * Only NavigateEvent is handled; the keyboard is hidden before the screen changes.
     */
    override fun handleEvent(event: MvvmEvent) {
        when (event) {
            is AuthCodeViewModel.NavigateEvent -> {
                hideKeyboard(binding.codeEditText, false)
            }
        }
    }

    override fun onAttach(context: Context) {
        Logger.tag("AuthCodeFragment")
        Logger.log("onAttach")
        super.onAttach(context)
    }

    override fun provideViewBinding(
        layoutInflater: LayoutInflater,
        group: ViewGroup?,
    ): AuthCodeBinding {
        // Inflated with attachToRoot false; the returned root becomes the binding root.
        val view = layoutInflater.inflate(R.layout.fragment_authorization_code, group, false)
        // Every view of the layout must be present, otherwise the missing id is reported.
        var missingId = R.id.backBtn
        run {
            val backBtn = ViewUtils.findChildViewById(R.id.backBtn, view) as MaterialButton? ?: return@run
            missingId = R.id.bottom_space
            ViewUtils.findChildViewById(R.id.bottom_space, view) as Space? ?: return@run
            missingId = R.id.codeBottomBarrier
            ViewUtils.findChildViewById(R.id.codeBottomBarrier, view) as Barrier? ?: return@run
            missingId = R.id.codeEditText
            val codeEditText = ViewUtils.findChildViewById(R.id.codeEditText, view)
                as AutofillTextInputEditText? ?: return@run
            missingId = R.id.codeInputLayout
            val codeInputLayout = ViewUtils.findChildViewById(R.id.codeInputLayout, view)
                as TextInputLayout? ?: return@run
            missingId = R.id.nextBtn
            val nextBtn = ViewUtils.findChildViewById(R.id.nextBtn, view) as MaterialButton? ?: return@run
            missingId = R.id.progressBar
            val progressBar = ViewUtils.findChildViewById(R.id.progressBar, view)
                as CircularProgressIndicator? ?: return@run
            missingId = R.id.sendCodeTile
            ViewUtils.findChildViewById(R.id.sendCodeTile, view) as TextView? ?: return@run
            missingId = R.id.sendCodeTv
            val sendCodeTv = ViewUtils.findChildViewById(R.id.sendCodeTv, view) as TextView? ?: return@run
            missingId = R.id.tv_title
            ViewUtils.findChildViewById(R.id.tv_title, view) as TextView? ?: return@run
            missingId = R.id.verticalEndGuideline
            ViewUtils.findChildViewById(R.id.verticalEndGuideline, view) as Guideline? ?: return@run
            missingId = R.id.verticalStartGuideline
            ViewUtils.findChildViewById(R.id.verticalStartGuideline, view) as Guideline? ?: return@run
            // A root of any other type throws ClassCastException, not the NullPointerException
            // below.
            val root = view as NestedScrollView
            val viewBinding = AuthCodeBinding(
                root,
                backBtn,
                codeEditText,
                codeInputLayout,
                nextBtn,
                progressBar,
                sendCodeTv,
            )
            // Pads the root by the system bar insets at top and bottom.
            root.addSystemPadding(isTop = true, isBottom = true)
            return viewBinding
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setupViews(binding: AuthCodeBinding): Unit = with(binding) {
        Logger.tag("AuthCodeFragment")
        Logger.log("onViewCreated")
        // Must run before the first use of either view model, since their factories come from this
        // injection.
        ComponentLocator.locate(this@AuthCodeFragment, AuthComponent::class.java)
            .inject(this@AuthCodeFragment)
        val client = SmsRetriever.getClient(requireContext())
        val viewLifecycle = viewLifecycleOwner.lifecycle
        // Consent is requested only if the Play services API is available. On failure the flag
        // stays false, so nothing is unregistered later.
        GoogleApiAvailability.getInstance().checkApiAvailability(client)
            .addOnSuccessListener {
                // A null sender lets messages from any sender trigger the consent prompt.
                client.startSmsUserConsent(null)
                // The task can finish after the view is gone. A detached fragment or a destroyed
                // view lifecycle, captured for this view instance, skips registration that
                // onDestroyView would never undo.
                val ctx = context ?: return@addOnSuccessListener
                if (viewLifecycle.currentState == Lifecycle.State.DESTROYED) return@addOnSuccessListener
                // Only broadcasters holding SEND_PERMISSION can reach the receiver. The receiver
                // is exported because the broadcast comes from Play services, not from this app.
                ContextCompat.registerReceiver(
                    ctx,
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED,
                )
                receiverRegistered = true
            }
            .addOnFailureListener { receiverRegistered = false }

        // A missing argument becomes an empty string and is still sent to both view models.
        val phone = requireArguments().getString("phoneNumber").orEmpty()
        viewModel.doAction(AuthCodeViewModel.PhoneInputAction(phone))
        timerViewModel.doAction(AuthCodeTimerViewModel.StartTimerAction(phone))
        // Each timer state is drawn by a new StateTextUpdater, tied to the view lifecycle.
        timerViewModel.stateLive.observe(viewLifecycleOwner) {
            StateTextUpdater(this@AuthCodeFragment).invoke(it)
        }

        backBtn.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Taps closer than 250 ms apart collapse into one AuthorizeAction after the last tap. For
        // example, taps at 0 and 100 ms yield one action at about 350 ms. Collection stops with
        // the view's lifecycle scope.
        nextBtn.onClicked()
            .debounce(250L)
            .onEach { viewModel.doAction(AuthCodeViewModel.AuthorizeAction) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        codeEditText.textChanges(viewLifecycleOwner) { code ->
            viewModel.doAction(AuthCodeViewModel.CodeChangedAction(code))
        }
        // Enter authorizes on key-up and is consumed, without the button's debounce. Every other
        // key returns false and keeps its default handling.
        codeEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                viewModel.doAction(AuthCodeViewModel.AuthorizeAction)
                true
            } else {
                false
            }
        }
        // Autofill from the field sends the same action as the SMS consent path.
        codeEditText.onAutofill = { code ->
            viewModel.doAction(AuthCodeViewModel.AutofillAction(code, true))
        }

        // Правильно обрабатываем нажатие на Back-кнопку.
        val backPressCallback = object : OnBackPressedCallback(true) {
            // Enabled from creation, so system back always comes here first. The view model
            // decides where to go via BackAction.
            override fun handleOnBackPressed() {
                hideKeyboard(binding.codeEditText, false)
                viewModel.doAction(AuthCodeViewModel.BackAction)
            }
        }
        // The callback is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressCallback)

        // Opens the keyboard on the code field as soon as the screen is set up.
        showKeyboard(codeEditText)
    }

    override fun renderState(binding: AuthCodeBinding, state: AuthCodeViewModel.ViewState) {
        binding.nextBtn.isEnabled = state.uiModel.isButtonEnabled
        // setText fires the text watcher, which sends CodeChangedAction and leads to another
        // render. Comparing first stops that loop and keeps the cursor when the text already
        // matches.
        if (binding.codeEditText.text.toString() != state.uiModel.code) {
            binding.codeEditText.setText(state.uiModel.code)
        }
        // Idle clears loading and error, Ready shows loading, and Error shows the message. Any
        // other state only updates the button and the text.
        when (state) {
            is AuthCodeViewModel.IdleState -> {
                setLoading(false)
                showCodeError(false)
            }

            is AuthCodeViewModel.ReadyState -> {
                setLoading(true)
                showCodeError(false)
            }

            is AuthCodeViewModel.ErrorState -> {
                setLoading(false)
                // ErrorState must carry errorResId, because the non-null assertion throws on null.
                showCodeError(true, state.uiModel.errorResId!!)
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        timerViewModel.doAction(AuthCodeTimerViewModel.CancelTimerAction)
        if (receiverRegistered) {
            requireContext().unregisterReceiver(smsReceiver)
            receiverRegistered = false
        }
        super.onDestroyView()
    }

    fun setLoading(isLoading: Boolean) = with(binding) {
        progressBar.isVisible = isLoading
        // While loading, the label is cleared so only the progress indicator shows on the button.
        nextBtn.text = if (isLoading) "" else getString(StringsR.string.next)
    }

    fun showCodeError(show: Boolean, @StringRes errorResId: Int? = null) = with(binding) {
        val context = requireContext()
        // The clear icon, the error text and the error background appear only when show is true.
        // With show true and no errorResId, the icon and colour change but no message is set.
        codeInputLayout.endIconDrawable = context.takeIf { show }
            ?.let { ViewUtils.getDrawable(it, R.drawable.ic_clear_input) }
        codeInputLayout.error = errorResId?.takeIf { show }?.let { context.getString(it) }
        codeInputLayout.boxBackgroundColor = context
            .getColor(if (show) UikitR.color.error_background else UikitR.color.gray_80)
    }

    /**
     * Passes the consent intent through unchanged and turns its result into a code.
     */
    class SmsCodeContract : ResultProxyContract<Intent, String?>() {
        override fun create(context: Context, input: Intent): Intent =
            input

        override fun parse(resultCode: Int, data: Intent?): String? {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    // Returns the first run of six digits. "Code 123456 valid 5 min" gives
                    // "123456", "1234567" gives "123456", and a message with only five digits
                    // gives null.
                    return "\\d{6}".toRegex().find(message)?.value
                }
            }
            // A cancelled result or missing data yields null, which the launcher callback ignores.
            return null
        }
    }
}
