// Stand-in for the input-mask library that formats the phone field on the login screen (its slots,
// validators, mask and text watcher, under the names the login screen uses). The library is not
// served by Maven Central. Only the members the login screen calls are here.
package com.welvono.app

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Character matchers used by the slot validators. */
class CharMatchers {
    interface Matcher {
        fun matches(c: Char): Boolean
    }
}

/** A slot accepts a character when any of its matchers does. */
class SlotValidatorSet private constructor(private val matchers: List<CharMatchers.Matcher>) {
    fun validate(c: Char): Boolean = matchers.any { it.matches(c) }

    companion object {
        @JvmStatic
        fun of(vararg matchers: CharMatchers.Matcher) = SlotValidatorSet(matchers.toList())
    }
}

/**
 * One position of the mask. A slot without validators is fixed and always shows its value; a slot
 * with a value and validators is prefilled (the country code); the rest take input.
 */
class MaskSlot(val rules: Int, val value: Char?, val validators: SlotValidatorSet?) {
    var tag: Int? = null
        private set
    internal var next: MaskSlot? = null

    fun withTag(tag: Int): MaskSlot = apply { this.tag = tag }

    internal val takesInput get() = validators != null && value == null

    fun hasInputAfter(): Boolean {
        var slot = next
        while (slot != null) {
            if (slot.takesInput) return true
            slot = slot.next
        }
        return false
    }
}

object MaskSlots {
    private const val RULES_HARDCODED = 3

    @JvmStatic
    fun digit() = MaskSlot(0, null, SlotValidatorSet.of(DigitMatcher()))

    @JvmStatic
    fun fixed(c: Char) = MaskSlot(RULES_HARDCODED, c, null)
}

class MaskSlotList(slots: Array<MaskSlot>) : List<MaskSlot> by slots.toList() {
    init {
        slots.toList().zipWithNext { a, b -> a.next = b }
    }

    val first: MaskSlot get() = get(0)
}

/** The mask: formats any text into its slots. */
class TextMask(slots: Array<MaskSlot>) {
    val slots = MaskSlotList(slots)
    var hidePrefix = true
    var showPlaceholders = false

    /** The leading slots that are shown before any input. */
    private val prefix: String
        get() = slots.takeWhile { !it.takesInput }.joinToString("") { it.value.toString() }

    fun format(text: CharSequence): String {
        var rest = text.toString()
        val compact = prefix.filter { it != ' ' }
        if (rest.startsWith(prefix)) rest = rest.removePrefix(prefix)
        else if (rest.startsWith(compact)) rest = rest.removePrefix(compact)
        val input = rest.filter { c -> slots.any { it.takesInput && it.validators!!.validate(c) } }
        val out = StringBuilder()
        var pos = 0
        for (slot in slots) {
            if (!slot.takesInput) {
                if (pos < input.length || (!hidePrefix && input.isEmpty() && out.length < prefix.length)) {
                    out.append(slot.value)
                } else if (showPlaceholders) out.append(slot.value) else break
                continue
            }
            if (pos >= input.length) {
                if (showPlaceholders) out.append('_') else break
                continue
            }
            out.append(input[pos++])
        }
        return out.toString()
    }
}

/** Keeps the text of the attached view formatted by the mask. */
class MaskTextWatcher(private val mask: TextMask) : TextWatcher {
    var textView: TextView? = null
    var attached = false
    var pendingText: CharSequence? = null
    private var formatting = false

    fun refresh() {
        val view = textView ?: return
        apply(view, pendingText ?: view.text)
    }

    private fun apply(view: TextView, text: CharSequence) {
        val formatted = mask.format(text)
        if (formatted != text.toString()) {
            formatting = true
            view.text = formatted
            (view.editableText)?.let { android.text.Selection.setSelection(it, it.length) }
            formatting = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || !attached) return
        textView?.let { apply(it, s ?: "") }
    }
}
