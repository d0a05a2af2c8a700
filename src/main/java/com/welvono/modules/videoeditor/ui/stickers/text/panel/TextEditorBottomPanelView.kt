/*
 * Builds a text-editing bottom panel with four tabs (font, text color, background color, style)
 * that each swap their own adapter into one shared list. The current choices live in the selected*
 * fields. Each adapter callback clears its siblings' flags, marks the chosen item, stores the
 * value, refreshes the tab previews, sends an Event to onChangeListener and notifies the list. A
 * second horizontal list shows users; picking one hides it and reports the user. The view also
 * fills the shared FontLookup table once, and holds a coroutine scope that is cancelled on detach
 * and rebuilt on attach.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.EditTextPanelViewBinding
import com.welvono.app.FontLookup
import com.welvono.app.FontType
import com.welvono.app.FontWeight
import com.welvono.app.R
import com.welvono.app.TypefaceSpec
import com.welvono.app.FeedThreadState
import com.welvono.app.UserListAdapter2
import com.welvono.platform.uikit.recycler.decorator.HorizontalPaddingDecoration
import com.welvono.platform.xcore.createCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import com.welvono.platform.strings.R as StringsR

/**
 * Bottom panel view that UI should use to edit text.
 */
class TextEditorBottomPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: EditTextPanelViewBinding =
        EditTextPanelViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Palette read from a resource array; the text color and background color lists are both built
     * from it.
     */
    private val colors: IntArray

    @ColorInt
    private val defaultTextColor: Int

    @ColorInt
    private val defaultBackgroundColor: Int

    val fontItems: List<TextParamAdapter.TextItem>
    val textColorItems: ArrayList<ColorParamAdapter.ColorItem>
    val backgroundColorItems: ArrayList<BackgroundColorAdapter.ColorItem>
    val styleItems: List<TypefaceParamAdapter.TypefaceItem>

    var selectedFont: FontType

    @ColorInt
    var selectedColor: Int

    @ColorInt
    var selectedBackgroundColor: Int
    var selectedStyle: FontWeight
    val fontAdapter: TextParamAdapter
    private val textColorAdapter: ColorParamAdapter
    private val backgroundColorAdapter: BackgroundColorAdapter
    private val styleAdapter: TypefaceParamAdapter
    private val selectableViews: ArrayList<View>

    val userAdapter: UserListAdapter2
    private var scope: CoroutineScope? = null

    var onChangeListener: ((Event) -> Unit)? = null
    var onUserSelectedListener: ((FeedThreadState) -> Unit)? = null
    var onMoreListener: (() -> Unit)? = null

    init {
        val array = context.resources.obtainTypedArray(R.array.text_sticker_colors)
        val size = array.length()
        // An entry that cannot be read as a color falls back to 0 through getColor's default.
        colors = IntArray(size) { index -> array.getColor(index, 0) }
        // The typed array is recycled only after every color is copied out, because it cannot be
        // read after recycle.
        array.recycle()

        defaultTextColor = context.getColor(R.color.default_text_color)
        defaultBackgroundColor = context.getColor(R.color.default_text_background_color)

        // CLASSIC is marked selected here, and selectedFont below takes the first item, so the two
        // agree.
        fontItems = listOf(
            TextParamAdapter.TextItem(FontType.CLASSIC, context.getString(StringsR.string.text_classic), true),
            TextParamAdapter.TextItem(FontType.SIGN, context.getString(StringsR.string.text_sign), false),
            TextParamAdapter.TextItem(FontType.CREDITS, context.getString(StringsR.string.text_credits), false)
        )

        textColorItems = ArrayList<ColorParamAdapter.ColorItem>(size).also { list ->
            for (i in 0 until size) {
                list.add(ColorParamAdapter.ColorItem(colors[i]))
            }
            // first throws NoSuchElementException if default_text_color is not in the palette, so
            // the resource array must contain it; if it appears twice, only the first match is
            // marked.
            list.first { it.color == defaultTextColor }.selected = true
        }

        backgroundColorItems = ArrayList<BackgroundColorAdapter.ColorItem>(colors.size).apply {
            for (color in colors) {
                add(BackgroundColorAdapter.ColorItem(color))
            }
            // The same rule applies to the background: default_text_background_color must be in
            // the palette or construction throws.
            first { it.color == defaultBackgroundColor }.selected = true
        }

        styleItems = listOf(
            TypefaceParamAdapter.TypefaceItem(FontWeight.NORMAL, context.getString(StringsR.string.text_style_normal), true),
            TypefaceParamAdapter.TypefaceItem(FontWeight.ITALIC, context.getString(StringsR.string.text_style_italic), false),
            TypefaceParamAdapter.TypefaceItem(FontWeight.UNDERLINE, context.getString(StringsR.string.text_style_underline), false),
            TypefaceParamAdapter.TypefaceItem(FontWeight.STRIKE, context.getString(StringsR.string.text_style_strike), false)
        )

        // Initial selections are taken from the items marked true above; reordering those lists
        // means keeping both places in sync.
        selectedFont = fontItems.first().fontFamily
        selectedColor = defaultTextColor
        selectedBackgroundColor = defaultBackgroundColor
        selectedStyle = styleItems.first().fontAttribute

        // Clearing every flag before marking the chosen one keeps exactly one font selected. The
        // preview refresh runs before the event so the tabs already show the new state when
        // listeners react.
        fontAdapter = TextParamAdapter(fontItems) { fontViewModel ->
            fontItems.forEach { it.selected = false }
            fontViewModel.selected = true
            selectedFont = fontViewModel.fontFamily
            refreshPreview()
            dispatchStyleChange(selectedFont, selectedColor, selectedStyle, selectedBackgroundColor)
            // binding.list.adapter is the adapter on screen, which is the one whose row was
            // clicked, so its rows rebind and update their selected look.
            binding.list.adapter?.notifyDataSetChanged()
        }

        textColorAdapter = ColorParamAdapter(textColorItems) { colorViewModel ->
            textColorItems.forEach { it.selected = false }
            colorViewModel.selected = true
            selectedColor = colorViewModel.color
            refreshPreview()
            dispatchStyleChange(selectedFont, selectedColor, selectedStyle, selectedBackgroundColor)
            binding.list.adapter?.notifyDataSetChanged()
        }

        backgroundColorAdapter = BackgroundColorAdapter(backgroundColorItems) { backgroundColorViewModel ->
            backgroundColorItems.forEach { it.selected = false }
            backgroundColorViewModel.selected = true
            selectedBackgroundColor = backgroundColorViewModel.color
            refreshPreview()
            dispatchStyleChange(selectedFont, selectedColor, selectedStyle, selectedBackgroundColor)
            binding.list.adapter?.notifyDataSetChanged()
        }

        styleAdapter = TypefaceParamAdapter(styleItems) { styleViewModel ->
            styleItems.forEach { it.selected = false }
            styleViewModel.selected = true
            selectedStyle = styleViewModel.fontAttribute
            refreshPreview()
            dispatchStyleChange(selectedFont, selectedColor, selectedStyle, selectedBackgroundColor)
            binding.list.adapter?.notifyDataSetChanged()
        }

        // Tab views among which selectView keeps at most one selected.
        selectableViews = arrayListOf(
            binding.textFont,
            binding.textColor,
            binding.textBackground,
            binding.textStyle
        )

        userAdapter = UserListAdapter2(object : UserListAdapter2.UserActions {
            override val onLoadPrevious: () -> Unit = {}

            // Reaching the end of the user list asks the owner for more through onMoreListener.
            override val onLoadNext: () -> Unit = {
                onMoreListener?.invoke()
            }

            override fun onUserClick(user: FeedThreadState) {
                // The user list is hidden before the listener runs, so the parameter list shows
                // again.
                setListVisibility(false)
                onUserSelectedListener?.invoke(user)
            }
        })

        // FontLookup.fontEntries is shared, so only the first panel with an empty table fills it:
        // six entries, one per family for italic off and on, which findTypeface later looks up.
        if (FontLookup.fontEntries.isEmpty()) {
            FontLookup.fontEntries = listOf(
                FontLookup.FontEntry(
                    fontFamily = FontType.CLASSIC,
                    italic = false,
                    typeFace = FontType.CLASSIC.resolveTypeface(context, false)
                ),
                FontLookup.FontEntry(
                    fontFamily = FontType.CLASSIC,
                    italic = true,
                    typeFace = FontType.CLASSIC.resolveTypeface(context, true)
                ),
                FontLookup.FontEntry(
                    fontFamily = FontType.SIGN,
                    italic = false,
                    typeFace = FontType.SIGN.resolveTypeface(context, false)
                ),
                FontLookup.FontEntry(
                    fontFamily = FontType.SIGN,
                    italic = true,
                    typeFace = FontType.SIGN.resolveTypeface(context, true)
                ),
                FontLookup.FontEntry(
                    fontFamily = FontType.CREDITS,
                    italic = false,
                    typeFace = FontType.CREDITS.resolveTypeface(context, false)
                ),
                FontLookup.FontEntry(
                    fontFamily = FontType.CREDITS,
                    italic = true,
                    typeFace = FontType.CREDITS.resolveTypeface(context, true)
                )
            )
        }

        // Horizontal padding from video_editor_horizontal_margin is added to the shared list once,
        // whichever adapter it shows.
        binding.list.addItemDecoration(
            HorizontalPaddingDecoration(
                binding.list.resources.getDimensionPixelOffset(R.dimen.video_editor_horizontal_margin)
            )
        )

        binding.textFont.setOnClickListener {
            showAdapter(fontAdapter, binding.textFont)
        }

        binding.textColor.setOnClickListener {
            showAdapter(textColorAdapter, binding.textColor)
        }

        binding.textBackground.setOnClickListener {
            showAdapter(backgroundColorAdapter, binding.textBackground)
        }

        binding.textStyle.setOnClickListener {
            showAdapter(styleAdapter, binding.textStyle)
        }

        // Runs after the click listeners are set, so it opens the font tab and selects its view;
        // refreshPreview then paints all four tab previews from the initial selections.
        binding.textFont.performClick()
        refreshPreview()
        // The scope is created here already, so the first onAttachedToWindow finds it non-null and
        // keeps it.
        scope = createCoroutineScope()
        binding.users.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        binding.users.setAdapter(userAdapter)
    }

    private fun showAdapter(adapter: RecyclerView.Adapter<*>, view: View) {
        // Setting the adapter and then notifying rebinds every row, so the selected flags changed
        // while the tab was hidden are drawn.
        binding.list.adapter = adapter
        binding.list.adapter?.notifyDataSetChanged()
        selectView(view)
    }

    fun selectView(view: View) {
        // Returning early leaves the tab state unchanged when the tab is already selected.
        if (view.isSelected) return

        selectableViews.forEach { it.isSelected = false }

        view.isSelected = true
    }

    /**
     * The user list and the parameter list are shown in turn; noResult is hidden in both cases.
     */
    fun setListVisibility(visible: Boolean) {
        binding.users.visibility = if (visible) View.VISIBLE else View.GONE
        binding.list.visibility = if (visible) View.GONE else View.VISIBLE
        binding.noResult.visibility = View.GONE
    }

    /**
     * Refreshes preview views on panel.
     */
    fun refreshPreview() {
        // Only ITALIC changes the typeface; UNDERLINE and STRIKE are drawn through paint flags on
        // the style tab.
        val italic = selectedStyle == FontWeight.ITALIC
        binding.textFont.apply {
            typeface = FontLookup.findTypeface(selectedFont, italic)
            invalidate()
        }
        binding.textColor.apply {
            fillColor = selectedColor
            invalidate()
        }
        binding.textBackground.apply {
            fillColor = selectedBackgroundColor
            invalidate()
        }
        binding.textStyle.apply {
            paintFlags = selectedStyle.paintFlags()
            // The style preview always uses the CLASSIC family, so it shows only the chosen style
            // and not the chosen font.
            typeface = FontLookup.findTypeface(FontType.CLASSIC, selectedStyle == FontWeight.ITALIC)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Builds a new scope only when a detach has cleared the old one.
        if (scope == null) {
            scope = createCoroutineScope()
        }
    }

    override fun onDetachedFromWindow() {
        // The scope is cancelled and set to null, so the next attach builds a new one.
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    /**
     * Event describes changes at the panel of text editing.
     *
     * @param font          selected font type
     * @param color         selected text color
     * @param backgroundColor selected text background color
     */
    data class Event(
        val font: TypefaceSpec,
        @ColorInt val color: Int,
        @ColorInt val backgroundColor: Int
    )

    /**
     * The style is not a separate Event field: it is merged with the font into one TypefaceSpec by
     * createFontStyle.
     */
    private fun dispatchStyleChange(
        font: FontType,
        @ColorInt color: Int,
        style: FontWeight,
        @ColorInt backgroundColor: Int
    ) {
        /**
         * The event is built only when a listener is set, so nothing is created or sent while
         * onChangeListener is null.
         */
        onChangeListener?.invoke(
            Event(
                font = FontLookup.createFontStyle(font, style),
                color = color,
                backgroundColor = backgroundColor
            )
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
