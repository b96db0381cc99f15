/*
 * Answers device and theme questions from a Context: whether the device supports telephony, and
 * the theme's accent colour.
 */
package app.ids.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Device feature and theme queries. */
object DeviceCapabilities {
    /**
     * toInt keeps the low 32 bits of this Long literal.
     */
    private const val DEFAULT_ACCENT = 0xFFFF4081.toInt()

    fun hasTelephony(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    fun getAccentColors(context: Context?): Int {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return DEFAULT_ACCENT
        }
        return when {
            // An inline colour in the theme is returned as it is. A reference, such as a colour
            // resource, is loaded, and anything else gets the fallback.
            value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
            value.resourceId != 0 -> ContextCompat.getColor(context, value.resourceId)
            else -> DEFAULT_ACCENT
        }
    }
}
