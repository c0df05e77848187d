/*
 * Gives every instance the same background and text colours in code, so a layout needs no style to
 * get this look.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import androidx.core.content.ContextCompat
import com.bravirex.metamap_sdk.R

/** The SDK's main button: filled in the accent colour when enabled, grey when disabled. */
class MetamapIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Button(context, attrs) {

    init {
        setBackgroundResource(R.drawable.metamap_bg_new_main_button_selector)
        // The state sets are matched in order. The first, not-enabled, picks the secondary text
        // colour; the empty set matches any other state and gives white.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.metamap_secondary_text),
                    ContextCompat.getColor(context, R.color.metamap_white)
                )
            )
        )
    }
}
