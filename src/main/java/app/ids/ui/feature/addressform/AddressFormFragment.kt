/*
 * Edits an address passed in the arguments through four generated text fields and saves it with
 * SaveAddressCommand. save reads the fields back into the same Address object before sending it. A
 * successful save pops back to the last address list on the back stack and reloads it; a failed
 * one shows an alert.
 */
package app.ids.ui.feature.addressform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.address.list.AddressListFragment
import app.binding.AddressDetailsBinding
import app.ids.ui.base.dialog.okButton
import app.ids.ui.base.fragment.BaseFragment2
import app.ids.util.Navigator
import app.utils.AlertHelper
import com.norneno.data.dto.address.Address
import com.norneno.data.ws.response.SendAddressResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.request.SaveAddressCommand
import ru.NorneNo.KurganLunVan.R

/**
 * The address form: edits an address's fields and saves it, then returns to the address list.
 */
class AddressFormFragment : BaseFragment2() {
    private var binding: AddressDetailsBinding? = null
    private lateinit var address: Address
    /**
     * Keyed by each field's hint string id, which save uses to find the field again.
     */
    private val fields = mutableMapOf<Int, EditText>()

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AddressDetailsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A required argument set by newInstance; opening the screen without it throws.
        address = requireArguments().getParcelable(ADDRESS)!!
        binding?.toolbar?.setTitle(R.string.address_title)
        binding?.toolbar?.setNavigationClickListener { Navigator.router().goBack() }
        val container = view.findViewById<LinearLayout>(R.id.address_details_fields)
        listOf(
            R.string.address_name to address.name, R.string.address_street to address.street,
            R.string.address_house to address.house, R.string.address_flat to address.flat
        ).forEach { (hint, value) ->
            val field = EditText(context).apply { setHint(hint); setText(value) }
            fields[hint] = field
            container.addView(field)
        }
        view.findViewById<View>(R.id.address_details_button).setOnClickListener { save() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun text(hint: Int) = fields[hint]?.text?.toString()

    private fun save() {
        address.name = text(R.string.address_name)
        // Street falls back to an empty string if its field is absent, unlike name, house and
        // flat, which stay null.
        address.street = text(R.string.address_street).orEmpty()
        address.house = text(R.string.address_house)
        address.flat = text(R.string.address_flat)
        val request = DataRequest<SendAddressResponse>()
        // A NoInternetException gets the loading error text; any other failure gets the save
        // error.
        request.onError {
            AlertHelper.showAlert(this, if (it is NoInternetException) R.string.error_loading else R.string.address_save_error) { okButton {} }
        }
        request.onSuccess {
            // A response that arrives but reports no success is treated as a failed save.
            if (it.isSuccess) returnToList() else AlertHelper.showAlert(this, R.string.address_save_error) { okButton {} }
        }
        useCaseExecutor().execute(SaveAddressCommand(address), request)
    }

    private fun returnToList() {
        // With no list in this manager, for example when the form was opened from another screen,
        // it falls back to one step back.
        val list = parentFragmentManager.fragments.filterIsInstance<AddressListFragment>().lastOrNull()
        if (list == null) {
            Navigator.router().goBack()
            return
        }
        // Router names back-stack entries after the fragment class. Popping by this name with
        // flags 0 removes every entry above the list's entry and leaves the list on top.
        parentFragmentManager.popBackStack(AddressListFragment::class.java.name, 0)
        list.reloadAddresses()
    }

    companion object {
        private const val ADDRESS = "address"

        fun newInstance(address: Address) = AddressFormFragment().apply { arguments = bundleOf(ADDRESS to address) }
    }
}
