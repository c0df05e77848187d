package com.bravirex.sdk_components.common.managers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {
    /** Makes the language the default Locale and the locale of the context's resources. */
    fun setNewLocale(context: Context, languageId: String) {
        val locale = Locale(languageId)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
