// Stand-in for input-mask (com.redmadrobot.inputmask), written from the app's calls: keeps an EditText's text in the
// shape of a mask such as "+[0000]" (literal characters outside brackets; inside, 0 = digit, 9 = optional digit,
// A = letter, a = optional letter, _ = letter or digit, - = optional letter or digit).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

open class MaskedTextChangedListener(format: String, private val field: EditText) : TextWatcher, View.OnFocusChangeListener {

    private val slots: List<Slot> = parse(format)
    private var applying = false

    /** The mask with a sample character in each slot, e.g. "+0000" for "+[0000]": what the app shows as hint. */
    fun placeholder(): String = slots.joinToString("") { it.sample.toString() }

    /** Fits the input to the mask: typed characters fill the slots in order, literals are put in between. */
    fun format(input: String): String {
        val out = StringBuilder()
        var i = 0
        for (slot in slots) {
            if (slot.literal != null) {
                if (i < input.length && input[i] == slot.literal) i++
                if (i < input.length || slot === slots.first()) out.append(slot.literal) else break
                continue
            }
            while (i < input.length && !slot.accepts(input[i])) i++
            if (i >= input.length) break
            out.append(input[i++])
        }
        return out.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (applying || edit == null) return
        val formatted = format(edit.toString())
        if (formatted != edit.toString()) {
            applying = true
            edit.replace(0, edit.length, formatted)
            applying = false
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && field.text.isEmpty()) {
            val prefix = format("")
            if (prefix.isNotEmpty()) {
                field.setText(prefix)
                field.setSelection(prefix.length)
            }
        }
    }

    private class Slot(val literal: Char?, val kind: Char) {
        val sample: Char
            get() = literal ?: when (kind) {
                '0', '9' -> '0'
                'A', 'a' -> 'a'
                else -> '-'
            }

        fun accepts(c: Char): Boolean = when (kind) {
            '0', '9' -> c.isDigit()
            'A', 'a' -> c.isLetter()
            else -> c.isLetterOrDigit()
        }
    }

    private companion object {
        fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var inBrackets = false
            for (c in format) {
                when {
                    c == '[' -> inBrackets = true
                    c == ']' -> inBrackets = false
                    inBrackets -> slots.add(Slot(null, c))
                    else -> slots.add(Slot(c, c))
                }
            }
            return slots
        }
    }
}
