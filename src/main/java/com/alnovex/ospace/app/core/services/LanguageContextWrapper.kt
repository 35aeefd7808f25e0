package com.alnovex.ospace.app.core.services

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LanguageContextWrapper
/**
 * @param base The context to wrap.
 */

    (base: Context?) : ContextWrapper(base) {
    companion object {
        /**
         * Wraps the given context to apply the language/locale settings.
         *
         * @param context The context to wrap.
         * @param newLocale The new locale/language to apply.
         * @return A new ContextWrapper with the updated configuration.
         */
        fun wrap(context: Context?, newLocale: Locale): ContextWrapper {
            var newContext = context
            val resources = newContext?.resources
            val configuration: Configuration? = resources?.configuration

            // From API 24 the locale goes through a LocaleList and a new configuration context;
            // older versions modify the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For API 24 and above, set the locale using the configuration.
                configuration?.setLocale(newLocale)
                val localeList = LocaleList(newLocale)
                // This also changes the process-wide default locale list, not just this context.
                LocaleList.setDefault(localeList)
                configuration?.setLocales(localeList)
                // With a null context or configuration the wrapper is built on null.
                newContext = if (configuration != null && context != null) {
                    context.createConfigurationContext(configuration)
                } else {
                    null
                }
            } else {
                // For API below 24, set the locale directly and update the configuration.
                configuration?.locale = newLocale
                // On older APIs the passed context's resources are updated in place and that same
                // context is wrapped.
                resources?.updateConfiguration(configuration, resources.displayMetrics)
            }

            return ContextWrapper(newContext)
        }
    }

}
