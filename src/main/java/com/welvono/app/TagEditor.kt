/*
 * Turns the text of an attached edit field into at most two space-separated hashtags, colors them
 * and reports their state through callbacks. The text watcher passes each non-null change to
 * onTextChanged2, which guards against re-entry and calls validateAndHighlight. That method
 * formats the text with formatText against the previous text and the limit flag, and then
 * classifies each word. It then rewrites the field with colored spans, moves the cursor to the
 * end, and reports validity, the tag list and the tag under the cursor. lastText and hasLimitError
 * carry state from one pass to the next, and the callbacks default to no-op objects.
 */
package com.welvono.app

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatEditText
import com.welvono.platform.uikit.R

class TagEditor {
    data class TagValidation(
        val text: String,
        val state: TagState,
        val range: IntRange
    )

    enum class TagState { NONE, INTERMEDIATE, APPROVE, LIMIT_ERROR }

    var editText: AppCompatEditText? = null
    /**
     * Field text recorded after the previous pass; formatText compares word counts against it.
     */
    var lastText = ""
    /**
     * Blocks re-entry while validateAndHighlight rewrites the field.
     */
    var isUpdating = false
    var hasLimitError = false

    var onTagAtCursor: (Pair<String, IntRange>) -> Unit = SuggestionCallbackNoOp
    var onValidityChanged: (Boolean) -> Unit = BooleanCallbackNoOp
    var onTagsChanged: (List<String>) -> Unit = TagListCallbackNoOp
    var onError: (Throwable) -> Unit = ErrorHandlerNoOp

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val newText = s?.toString() ?: return
            onTextChanged2(newText)
        }
    }

    /**
     * Example: "abc" becomes "#abc"; "a#b" becomes "#b" by dropping the first character; "#abc" is
     * returned unchanged.
     */
    fun normalizeTag(tag: String): String {
        if (tag.none { it == '#' }) return "#" + tag
        return if (tag.length > 1 && tag[0] != '#' && tag[1] == '#') {
            buildString {
                append(tag, 0, 0)
                append(tag, 1, tag.length)
            }
        } else tag
    }

    fun formatText(newText: String): String {
        val lastWords = lastText.split(" ")
        val filteredText = buildString {
            // Only letters in the listed Latin and Cyrillic ranges, digits, underscore and space
            // survive, so every '#' is removed here and re-added by normalizeTag.
            for (char in newText) {
                when (char) {
                    in 'а'..'я', in 'А'..'Я', in 'a'..'z', in 'A'..'Z', in '0'..'9', '_', ' ' -> append(char)
                }
            }
        }
        // At most three words are kept; the mapping below empties the third, so at most two tags
        // remain.
        var words = filteredText.split(" ").take(3)
        // A new word is rejected while a tag is over the limit or the previous word is empty or only '#'
        if (words.size > lastWords.size) {
            if (!hasLimitError) {
                words = when {
                    words.getOrNull(lastWords.lastIndex).isNullOrEmpty() -> lastWords 
                    words[lastWords.lastIndex] == "#" -> lastWords 
                    else -> words
                }
            } else words = lastWords
        }

        // Example: lastText "#abc" and newText "#abc " filter to "abc ", giving words ["abc", ""].
        // The extra word is accepted, the first becomes "#abc", and the empty second becomes "#"
        // because lastWords has no second entry, so the result is "#abc #".
        return words.mapIndexed { index, word ->
            when {
                index == 0 -> normalizeTag(word)
                index >= 2 -> ""
                lastWords.getOrNull(index).isNullOrEmpty() && word.isNotEmpty() -> normalizeTag(word)
                // An empty second word stays empty only when the previous text already had a
                // non-empty second word.
                lastWords.getOrNull(index).isNullOrEmpty() || word.isNotEmpty() -> normalizeTag(word)
                else -> word
            }
        }.joinToString(" ", transform = IdentityStringMapper)
    }

    fun validateAndHighlight(newText: String) {
        val formattedText = formatText(newText)

        val words = formattedText.split(" ")
        val tagValidations = mutableListOf<TagValidation>()
        var position = 0

        for ((index, word) in words.withIndex()) {
            val start = position
            // Every word except the last counts its trailing space, so its range ends after that
            // space.
            val length = word.length + if(index < words.size - 1) 1 else 0
            val end = position + length
            val range = start..end

            tagValidations.add(when {
                // The length check comes first, so an over-long word is an error at any position,
                // and only the characters after the twentieth are marked.
                word.length > 20 -> TagValidation(word, TagState.LIMIT_ERROR, (start+20)..end)
                index < words.size - 1 -> TagValidation(word, TagState.APPROVE, range)
                word.isNotEmpty() && word != "#" -> TagValidation(word, TagState.INTERMEDIATE, range)
                else -> TagValidation(word, TagState.NONE, range)
            })

            position += end
        }

		val spannable = editText?.context?.let { context ->
            SpannableStringBuilder().apply {
                append(formattedText)
                tagValidations.forEach {
                    when (it.state) {
                        // The range's last value is passed as the exclusive span end.
                        TagState.APPROVE -> setSpan(
                            ForegroundColorSpan(context.getColor(R.color.purple)),
                            it.range.first,
                            it.range.last,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        TagState.LIMIT_ERROR -> setSpan(
                            ForegroundColorSpan(context.getColor(R.color.hashtag_error)),
                            it.range.first,
                            it.range.last,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        else -> {}
                    }
                }
            }
        } ?: SpannableStringBuilder(formattedText)

        hasLimitError = tagValidations.any { it.state == TagState.LIMIT_ERROR }
        // Receives true when any word is longer than 20 characters.
        onValidityChanged(hasLimitError)
        onTagsChanged(tagValidations.filter { it.state in arrayOf(TagState.APPROVE, TagState.INTERMEDIATE) }.map(TagValidation::text))
        
        editText?.setText(spannable)
        editText?.setSelection(spannable.length)
        
        // The cursor position is read after the cursor has been moved to the end of the new text.
        val cursorPos = editText?.selectionStart ?: 0
        
        // Only approved, error and empty-final words can suppress the suggestion; an intermediate
        // word under the cursor does not.
        val isInsideCurrentTag = tagValidations.filter { it.state != TagState.INTERMEDIATE }.any {
            cursorPos in it.range
        }

        val currentTag = if(isInsideCurrentTag) null else {
            var start = 0
            // Scans words with inclusive ranges from each start to the position just past the
            // word. The first word that contains the cursor and has characters besides '#' yields
            // those characters and its range without the final position.
            formattedText.split(" ").firstNotNullOfOrNull { word ->
                val end = start + word.length
                val range = start..end
                word.filter { it != '#' }.takeIf{
                    it.isNotEmpty() && cursorPos in range
                }?.let {
                    val result = Pair(it, range.first..range.last-1)
                    return@firstNotNullOfOrNull result
                }
                start = end + 1
                return@firstNotNullOfOrNull null
            }
        }

        // With no such word, an empty string at 0..0 is reported.
        onTagAtCursor(currentTag ?: Pair("", 0..0))
    }


    fun onTextChanged2(newText: String) {
        // A call that arrives while isUpdating is set skips validation but still records lastText
        // and clears the flag.
        if (!isUpdating) {
            isUpdating = true
            try {
                validateAndHighlight(newText)
            } catch (e: Exception) {
                // Exceptions from validation go to onError, and lastText is still recorded
                // afterwards.
                onError(e)
            }
        }
        lastText = editText?.text.toString()
        isUpdating = false
    }

    /** Appends the chosen tags to the typed text and checks them like typed text. */
    fun insertTags(tags: String) = onTextChanged2(editText?.text.toString() + tags)
}
