/*
 * Helpers for formatting and abbreviating amounts, capitalising, cutting strings and null-or-empty
 * checks. All formatMoney overloads and simplifyMoney go through the one mutable formatter, so
 * reassigning it changes every formatted amount.
 */
package com.gallatra.bctn2.utils

import java.text.DecimalFormat
import java.util.Locale

object TextUtils {
    /**
     * Groups thousands and keeps at most two decimals, using default-locale symbols, so 1234.5
     * becomes "1,234.5".
     */
    var formatter = DecimalFormat("#,##0.##")

    fun formatMoney(value: Long): String {
        return formatter.format(value)
    }

    fun formatMoney(value: Double): String {
        return formatter.format(value)
    }

    fun formatMoney(value: Int): String {
        return formatter.format(value.toLong())
    }

    /**
     * Example: 2_345_678 gives "2m", leaving 345_678, which adds "345k" for "2m345k"; any
     * remainder under 1000 is dropped, so 1_000_500 gives "1m", and negatives come back as plain
     * digits.
     */
    fun simplifyMoney(intMoney: Int): String {
        var money = intMoney
        if (money < 1000) return money.toString()
        var result = ""
        if (money >= 1_000_000) {
            result = formatMoney(money / 1_000_000) + "m"
            money %= 1_000_000
        }
        if (money >= 1000) {
            result += (money / 1000).toString() + "k"
        }
        return result
    }


    fun toUpperCaseFirstLetter(input: String): String? {
        return if (isNullOrEmpty(input)) input else if (input.length == 1) input.uppercase(Locale.getDefault()) else StringBuilder().append(
            input.substring(0, 1).uppercase(Locale.getDefault())
        )
            .append(input.substring(1)).toString()
    }

    fun getFilenameWithoutExtension(filename: String): String {
        // With no dot, lastIndexOf returns -1 and substring throws.
        return filename.substring(0, filename.lastIndexOf("."))
    }

    fun isNullOrEmpty(text: String?): Boolean {
        return text == null || text.isEmpty()
    }

    fun isNullOrEmpty(vararg texts: String): Boolean {
        // True when called with no arguments.
        if (texts.isNullOrEmpty()) return true
        // The cast selects the single-String overload instead of this vararg one
        texts.forEach { if (isNullOrEmpty(it as String?)) return true }
        return false
    }

    /**
     * Only null counts here; empty strings pass as present.
     */
    fun isNullOrEmpty(vararg values: Any?): Boolean {
        if (values.isEmpty()) return true
        values.forEach { if (it == null) return true }
        return false
    }

    fun getLastCharacter(text: String, length: Int): String {
        // Throws when length exceeds the text length.
        return text.substring(text.length - length)
    }

    fun getLastCharacter(text: String): String {
        return getLastCharacter(text, 1)
    }

    fun isNullOrEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    fun createStringBuilder(vararg strings: String): StringBuilder? {
        val builder = StringBuilder()
        strings.forEach { builder.append(it) }
        return builder
    }

    fun buildString(vararg strings: String): String {
        return createStringBuilder(*strings)!!.toString()
    }
}
