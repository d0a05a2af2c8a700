/*
 * Runs the phone-number login screen: it builds the view binding by hand, wires input, buttons,
 * the agreement checkbox and the system phone-number hint into actions sent to LoginViewModel, and
 * draws each LoginState the view model returns. setupViews injects dependencies first, because
 * viewModel is created lazily from viewModelFactory, then starts the phone text stream and the
 * input mask. renderState toggles the loading spinner, the error box and the legal text with
 * links, while handleEvent ignores every event.
 */
package com.welvono.features.auth.presentation.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Space
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.welvono.app.ComponentLocator
import com.welvono.app.DigitMatcher
import com.welvono.app.FragmentLoginPhoneBinding
import com.welvono.app.AuthComponent
import com.welvono.app.MaskSlot
import com.welvono.app.MaskSlots
import com.welvono.app.MaskTextWatcher
import com.welvono.app.R
import com.welvono.app.SlotValidatorSet
import com.welvono.app.TextMask
import com.welvono.platform.mvvmplus.MvvmEvent
import com.welvono.platform.mvvmplus.MvvmFragment
import com.welvono.platform.stdlib.onClicked
import com.welvono.platform.uikit.extension.addKeyboardVisibilityChangedListener
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.textChanges
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Hosts the login UI over MvvmFragment; state flows in through renderState, and user input flows
 * out only through viewModel.doAction calls.
 */
@Suppress("noResultOfMethodCallIsUsed", "AnnotateVersionCheck")
class LoginFragment : MvvmFragment<LoginViewModel.LoginState, MvvmEvent, LoginViewModel, FragmentLoginPhoneBinding>() {

    @SuppressLint("StringFormatInvalid")
    override fun renderState(binding: FragmentLoginPhoneBinding, state: LoginViewModel.LoginState) {

        // Set before the when, so every state (Ready, Reset or Error) applies the view model's
        // enable flag to the next button.
        binding.secondaryButton.isEnabled = state.uiModel.isNextBtnEnabled

        when(state)
        {
            is LoginViewModel.LoginState.Ready ->
            {
                updateErrorState(false)
                setLoadingState(false)

                val userAgreementLink = state.uiModel.userAgreementLink
                val privacyPolicyLink =  state.uiModel.privacyPolicyLink

                val text = binding.titleText

                // With an empty agreement link the legal text is left exactly as it was, even when
                // the state is Ready.
                if (userAgreementLink.isNotEmpty())
                {
                    // replace links in text
                    val pattern = getString(com.welvono.platform.strings.R.string.authorization_chipz_eula_legal_policy)
                        .replace("%s1", userAgreementLink)
                        .replace("%s2", privacyPolicyLink)

                    val spanned = HtmlCompat.fromHtml(pattern, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val htmlString = spanned as Spannable
                    val eulaPrefix = getString(com.welvono.platform.strings.R.string.authorization_chipz_eula_label)

                    // Each URLSpan is swapped for a ClickableSpan over the same start and end, so
                    // a tap opens the URL in an external ACTION_VIEW activity.
                    var spans = htmlString.getSpans(0, htmlString.length, URLSpan::class.java)
                    for (sp in spans) {
                        var start = spanned.getSpanStart(sp)
                        var end = spanned.getSpanEnd(sp)
                        htmlString.removeSpan(sp)
                        val url = sp.url
                        htmlString.setSpan(object : ClickableSpan() {
                            override fun onClick(view: View) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        }, start, end, 0)
                    }
                    // The label prefix and a space go before the linked text, so the span offsets
                    // taken above stay valid inside htmlString.
                    text.setText(SpannableStringBuilder().apply {
                        append(eulaPrefix)
                        append(" ")
                        append(htmlString)
                    })

                    // Without LinkMovementMethod, taps on the TextView never reach the
                    // ClickableSpans.
                    text.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            is LoginViewModel.LoginState.Reset ->
            {
                // Reset shows the spinner and clears the error; setLoadingState also blanks the
                // button label while it waits.
                setLoadingState(true)
                updateErrorState(false)
            }

            is LoginViewModel.LoginState.Error ->
            {
                setLoadingState(false)
                updateErrorState(true, state)
            }
        }
    }

    override fun setupViews(binding: FragmentLoginPhoneBinding) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which the keyboard listener
        // below relies on to scroll the content.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        Timber.tag("LoginFragment").d("onViewCreated")
        // Must run before the first viewModel access, since the lazy viewModels delegate reads the
        // lateinit viewModelFactory set by this injection.
        ComponentLocator.locate(this, AuthComponent::class.java).inject(this)

        binding.rootScrollView.addSystemPadding(isTop = true, isBottom = true)

        // requireArguments throws if the fragment was created without arguments; a missing
        // wasLogout key reads as false.
        viewModel.doAction(LoginViewModel.LoginAction.ScreenOpened(requireArguments().getBoolean("wasLogout")))

        initPhoneEngine()

        binding.primaryButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // debounce(250) forwards a tap only after 250 ms without another one, so a burst of taps
        // sends one SendConfirmation.
        binding.secondaryButton.onClicked().debounce(250).onEach {

            // A checked box is reported again just before LoginClick so the view model sees it
            // first; unchecking reaches it through the box's listener below.
            if (binding.agreeCheckBox.isChecked) {
                viewModel.doAction(LoginViewModel.LoginAction.EulaChecked(binding.agreeCheckBox.isChecked))
            }

            viewModel.doAction(LoginViewModel.LoginAction.SendConfirmation)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.doAction(LoginViewModel.LoginAction.EulaChecked(isChecked))
        }

        // Tied to this fragment's view lifecycle, so the callback is removed when the view is
        // destroyed. The close button's onBackPressed also lands here.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            LoginBackCallback(this)
        )

        // Once the keyboard is shown, post defers fullScroll until after the resized layout, so
        // the bottom controls stay visible above the keyboard.
        val contentView = binding.rootScrollView
        contentView.addKeyboardVisibilityChangedListener { isOpen ->
            if (isOpen) {
                binding.rootScrollView.post { binding.rootScrollView.fullScroll(View.FOCUS_DOWN) }
            }
        }

        initUI()

        val inputView = binding.inputEditText
        // Focus and the soft keyboard are requested 300 ms after setup rather than at once;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        inputView.postDelayed({
            inputView.requestFocus()
            val imm = requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
        }, 300)

        // Asks Play services for the phone-number hint picker; a success launches it through
        // phoneHintLauncher, while failures are only logged and the user can type the number.
        val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(requireContext())
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { result ->
                try {
                    phoneHintLauncher.launch(IntentSenderRequest.Builder(result).build())
                } catch (e: Exception) {
                    Timber.e("Launching the PendingIntent failed")
                }
            }
            .addOnFailureListener {
                Timber.e( "Phone Number Hint failed")
            }
    }

    private fun initPhoneEngine() {
        // Every text change of the phone field goes through PhoneNumberChangeListener, which sends
        // PhoneChanged to the view model.
        binding.inputEditText.textChanges(viewLifecycleOwner, PhoneNumberChangeListener(this))
        // Returning false leaves every key event to the field's default handling.
        binding.inputEditText.setOnKeyListener { _, _, _ -> false }
    }

    private fun initUI() {
        // Typed as nullable TextView so the null check before attaching the mask watcher can throw
        // IllegalArgumentException.
        val phoneTextView: TextView? = binding.inputEditText

        // phone input mask: '_' takes a digit, every other character is fixed
        val phoneMaskPattern = "+7 ___ ___ __ __"
        var slotRules = 3
        // One slot per pattern character: '_' becomes an input digit slot and a non-digit becomes
        // a fixed slot. A literal digit becomes a MaskSlot checked by DigitMatcher, with rule
        // value 3 right after a fixed character and 2 after that. For "+7", '+' is fixed and sets
        // 3, then '7' gets MaskSlot(3, '7', …).
        val slots = Array(phoneMaskPattern.length) { index ->
            val symbol = phoneMaskPattern[index]
            if (symbol == '_') {
                MaskSlots.digit()
            } else if (!Character.isDigit(symbol)) {
                val slot = MaskSlots.fixed(symbol)
                if (symbol != '+') {
                    slot.withTag(14779)
                }
                slotRules = 3
                slot
            } else {
                val slot = MaskSlot(slotRules, symbol, SlotValidatorSet.of(DigitMatcher()))
                slotRules = 2
                slot
            }
        }

        val mask = TextMask(slots)
        mask.hidePrefix = false
        // Placeholders are shown only when the mask has no slots or its first slot reports no
        // input after it; hidePrefix is false, so that case sets showPlaceholders to true.
        if (mask.slots.isEmpty() || !mask.slots.first.hasInputAfter()) {
            mask.showPlaceholders = !mask.hidePrefix
        }

        val watcher = MaskTextWatcher(mask)
        if (phoneTextView == null) {
            throw IllegalArgumentException("text view cannot be null")
        }
        watcher.textView = phoneTextView
        watcher.attached = true
        // Removing before adding keeps the watcher from being registered twice if this runs again
        // for the same view.
        phoneTextView.removeTextChangedListener(watcher)
        phoneTextView.addTextChangedListener(watcher)
        watcher.pendingText = null
        // Clears any pending text and reapplies the mask to the field's current contents, so the
        // fixed characters appear before the user types.
        watcher.refresh()

        val inputEditText = binding.inputEditText
        // Long-press, selection and the action-mode callback below are all turned off, so the
        // cut/copy/paste toolbar cannot be used on the masked field.
        inputEditText.isLongClickable = false
        inputEditText.setTextIsSelectable(false)
        inputEditText.customSelectionActionModeCallback =
            object : ActionMode.Callback {
                // Returning false here cancels the selection action mode, so no menu is ever
                // shown.
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
    }

    private fun updateErrorState(error: Boolean, state: LoginViewModel.LoginState.Error? = null) {
        // A resource id wins over the raw errorString; with no Error state the message is null.
        val errorMsg =
            state?.uiModel?.let { uiErrorModel -> uiErrorModel.errorResId?.let { getString(it) } ?: uiErrorModel.errorString }
        // Setting the error to null clears the message under the field, so the same call serves
        // both showing and hiding it.
        binding.inputLayout.error = if (error) errorMsg else null

        val errorColor =
            if (error) com.welvono.platform.uikit.R.color.error_background else com.welvono.platform.uikit.R.color.gray_80
        // The box background switches between the error colour and gray_80 together with the
        // message.
        binding.inputLayout.setBoxBackgroundColor(ContextCompat.getColor(requireContext(), errorColor))
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Blanking the label while loading leaves only the progress indicator visible on the next
        // button.
        binding.secondaryButton.text =
            if (isLoading) "" else getString(com.welvono.platform.strings.R.string.next)
    }

    override fun provideViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentLoginPhoneBinding {

        // Inflated without attaching to parent; the fragment framework adds the returned root view
        // itself.
        val view = layoutInflater.inflate(R.layout.fragment_login_phone, parent, false)

        // Builds the exception for any required id missing from the layout, naming the resource so
        // the failure points at the layout.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeBtn = view.findViewById<MaterialButton>(R.id.closeBtn) ?: throw missingView(R.id.closeBtn)
        val eulaCheckbox = view.findViewById<MaterialCheckBox>(R.id.eulaCheckbox) ?: throw missingView(R.id.eulaCheckbox)
        val eulaLabel = view.findViewById<TextView>(R.id.eulaLabel) ?: throw missingView(R.id.eulaLabel)
        val nextBtn = view.findViewById<MaterialButton>(R.id.nextBtn) ?: throw missingView(R.id.nextBtn)
        val phoneEditText = view.findViewById<TextInputEditText>(R.id.phoneEditText) ?: throw missingView(R.id.phoneEditText)
        val phoneInputLayout = view.findViewById<TextInputLayout>(R.id.phoneInputLayout) ?: throw missingView(R.id.phoneInputLayout)
        val progressBar = view.findViewById<CircularProgressIndicator>(R.id.progressBar) ?: throw missingView(R.id.progressBar)
        // The layout root must be a NestedScrollView; any other root fails this cast.
        val loginScrollView = view as NestedScrollView
        val space1 = view.findViewById<Space>(R.id.space1) ?: throw missingView(R.id.space1)
        val subtitleTv = view.findViewById<TextView>(R.id.subtitleTv) ?: throw missingView(R.id.subtitleTv)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title) ?: throw missingView(R.id.tv_title)
        val verticalEndGuideline = view.findViewById<Guideline>(R.id.verticalEndGuideline) ?: throw missingView(R.id.verticalEndGuideline)
        val verticalStartGuideline = view.findViewById<Guideline>(R.id.verticalStartGuideline) ?: throw missingView(R.id.verticalStartGuideline)


        // The scroll view goes in twice, once as the binding root and once as the scroll field
        // used for padding and scrolling.
        return FragmentLoginPhoneBinding(
            loginScrollView,
            closeBtn,
            eulaCheckbox,
            eulaLabel,
            nextBtn,
            phoneEditText,
            phoneInputLayout,
            progressBar,
            loginScrollView
        )

    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val phoneHintLauncher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            try {
                // getPhoneNumberFromIntent throws when the result carries no number, for example
                // when the picker is dismissed; the catch turns that into a log line.
                val phoneNumber = Identity.getSignInClient(requireContext())
                    .getPhoneNumberFromIntent(result.data)

                // The picked number goes to the view model as PhoneHintIntent; this code does not
                // write it into the input field.
                viewModel.doAction(LoginViewModel.LoginAction.PhoneHintIntent(phoneNumber))

                Timber.d("Phone Number Hint has been fetched")
            } catch (e: Exception) {
                Timber.e("Phone Number Hint failed")
            }
        }

    override val viewModel: LoginViewModel by viewModels { viewModelFactory }

    /**
     * Set by the injection in setupViews and read only when viewModel is first used.
     */
    lateinit var viewModelFactory : androidx.lifecycle.ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        Timber.tag("LoginFragment").d("onAttach")
        super.onAttach(context)
    }

    override fun handleEvent(event: MvvmEvent) {

    }

}
