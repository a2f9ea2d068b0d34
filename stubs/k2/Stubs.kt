// Stand-in for Flutter's localization plugin: looks up string resources by name.
package k2

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

open class p0_2(private val context: Context) {
    open fun f(key: String, locale: String?): String? {
        val res = if (locale == null) context.resources else context.createConfigurationContext(
            Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag(locale)) }).resources
        val id = res.getIdentifier(key, "string", context.packageName)
        return if (id == 0) null else res.getString(id)
    }
}
