/*
 * Shows each address's name in a row and reports row clicks, edit clicks and delete clicks through
 * three optional position callbacks. The holder is an inner class, so it reads the listener fields
 * at click time, and a listener set after rows exist still takes effect.
 */
package app.ids.ui.feature.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.address.Address
import com.norneno.presentation.base.adapter.list.BaseListAdapter
import ru.NorneNo.KurganLunVan.R

/** The saved addresses: a row is selected, edited or deleted by its adapter position. */
class AddressAdapter(addresses: MutableList<Address>) :
    BaseListAdapter<Address, AddressAdapter.AddressHolder>(addresses) {

    private var selectListener: ((Int) -> Unit)? = null
    private var editListener: ((Int) -> Unit)? = null
    private var deleteListener: ((Int) -> Unit)? = null

    fun setOnSelectListener(listener: (Int) -> Unit) {
        selectListener = listener
    }

    fun setOnEditListener(listener: (Int) -> Unit) {
        editListener = listener
    }

    fun setOnDeleteListener(listener: (Int) -> Unit) {
        deleteListener = listener
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): AddressHolder =
        AddressHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false))

    override fun bindHolder(holder: AddressHolder, position: Int) {
        // A null name shows as an empty label rather than the text null.
        holder.name.text = getItem(position).name?.toString().orEmpty()
    }

    inner class AddressHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_address_name)

        init {
            itemView.setOnClickListener { dispatch(selectListener) }
            itemView.findViewById<View>(R.id.item_address_edit).setOnClickListener { dispatch(editListener) }
            itemView.findViewById<View>(R.id.item_address_delete).setOnClickListener { dispatch(deleteListener) }
        }

        private fun dispatch(listener: ((Int) -> Unit)?) {
            // The position is read at click time. It is NO_POSITION while the row is being removed
            // or is not yet laid out, and such clicks are dropped, as are clicks with no listener
            // set.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.invoke(position)
        }
    }
}
