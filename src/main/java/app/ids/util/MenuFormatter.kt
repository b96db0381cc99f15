package app.ids.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norneno.data.dto.settings.MenuMode
import ru.NorneNo.KurganLunVan.R

/** Wording and icons that depend on the menu mode (menu of dishes or catalog of goods). */
object MenuFormatter {

    fun countText(mode: MenuMode, n: Int): String =
        Navigator.getString(if (mode == MenuMode.CATALOG) R.string.count_positions else R.string.count_items).format(n)

    @StringRes
    fun labelRes(mode: MenuMode): Int =
        if (mode == MenuMode.CATALOG) R.string.catalog_title else R.string.menu_title

    @DrawableRes
    fun iconRes(mode: MenuMode, bold: Boolean): Int = if (mode == MenuMode.CATALOG) {
        if (bold) R.drawable.side_catalog_bold else R.drawable.side_catalog
    } else {
        if (bold) R.drawable.side_menu_bold else R.drawable.side_menu
    }
}
