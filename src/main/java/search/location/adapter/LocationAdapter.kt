/*
 * Shows geocoded addresses as rows with a pin icon and display text, and reports a tapped row's
 * address to the constructor callback. The base adapter creates and binds holders, and each holder
 * remembers its last bound address for its click listener.
 */
package search.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.util.ViewUtils
import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.presentation.base.adapter.list.BaseListAdapter
import ru.NorneNo.KurganLunVan.R

class LocationAdapter(
    val listener: (GeoAddress?) -> Unit
) : BaseListAdapter<GeoAddress, LocationAdapter.LocationHolder>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): LocationHolder {
        // The parent is passed only for layout parameters, because RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_location_list, parent, false)
        return LocationHolder(view)
    }

    override fun bindHolder(holder: LocationHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class LocationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Stays null until bind runs, so a click before binding sends null to listener.
         */
        private var location: GeoAddress? = null
        private val icon: ImageView by ViewUtils.bindView<ImageView>(itemView, R.id.item_location_icon)
        private val name: TextView by ViewUtils.bindView<TextView>(itemView, R.id.item_location_name)

        init {
            // Set once per holder and reused when the holder is recycled; location is read at
            // click time.
            itemView.setOnClickListener { listener(location) }
        }

        fun bind(model: GeoAddress) {
            location = model
            icon.setImageResource(R.drawable.ic_mappin)
            name.text = model.display
        }
    }

}
