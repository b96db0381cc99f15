/*
 * Shows a toolbar and a list of side-menu rows built by SideMenuBuilder; update() rebuilds the
 * list and the title together. Tapping a row calls open(). LOCATION navigates to location
 * selection, and any other item becomes openItem and titles the toolbar. MENU also loads the
 * branch data, and on either answer MainActivity frees the navigation and refreshes the menu.
 */
package ru.NorneNo.KurganLunVan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdditionalBinding
import app.geolocation.LocationSelectFragment
import app.ids.util.Navigator
import com.norneno.data.dto.leftmenu.MenuItem
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.menu.SideMenuBuilder
import com.norneno.domain.usecase.BranchUseCase
import com.norneno.domain.usecase.SessionHelper
import com.norneno.presentation.base.navigation.Screen

/**
 * The main menu: a toolbar titled by the open section and the side menu's items.
 */
class MainMenuFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, hence the safe calls.
     */
    private var binding: AdditionalBinding? = null
    /**
     * Shared by the adapter and showTitle; update() is its only writer.
     */
    private val items = mutableListOf<MenuItem>()
    private val adapter = MenuAdapter()

    /**
     * Null until the first open(), so until then no title is shown.
     */
    var openItem: MenuTypeItem? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AdditionalBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // The first update runs once the list has its adapter.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after its view is gone.
        binding = null
    }

    fun update() {
        // Before attach there is no context, so the list and title stay as they were.
        val context = context ?: return
        items.clear()
        items.addAll(SideMenuBuilder.buildMenuItems(context, false))
        // The list is rebuilt whole, so every row is redrawn.
        adapter.notifyDataSetChanged()
        showTitle()
    }

    /** Opens a section; [force] first closes every screen shown above the menu. */
    fun open(item: MenuTypeItem, force: Boolean) {
        // parentFragmentManager throws when the fragment is not added, hence the isAdded check.
        if (force && isAdded) {
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // LOCATION never becomes openItem; the title stays as it was.
        if (item == MenuTypeItem.LOCATION) {
            Navigator.router().navigateTo(Screen { LocationSelectFragment() }, false)
            return
        }
        openItem = item
        showTitle()
        // Only MENU loads branch data; other items just retitle the toolbar.
        if (item == MenuTypeItem.MENU) loadBranch()
    }

    /** Loads the current location's branch; on either answer the activity frees the navigation and rebuilds the menu. */
    private fun loadBranch() {
        val request = DataRequest<BranchDataResponse>()
        request.onSuccess {
            // The context is read when the answer arrives and may be null if the fragment has
            // detached by then.
            SessionHelper().applyBranchData(context, it)
            (activity as? MainActivity)?.onBranchChanged()
        }
        // The error path also calls onBranchChanged, so a failed load still frees the back button.
        request.onError { (activity as? MainActivity)?.onBranchChanged() }
        BranchUseCase((Navigator.context as App).appComponent.executor()).loadBranchData(request, "MainMenu")
    }

    private fun showTitle() {
        // If no item has the open type, the toolbar keeps its current title.
        val title = items.firstOrNull { it.type == openItem }?.title ?: return
        binding?.toolbar?.setTitle(title)
    }

    private inner class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as TextView
            row.text = item.title
            // The icon resource goes on the start side; the zeros leave the other sides empty.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
            // Row taps open the item without closing the screens above the menu.
            row.setOnClickListener { open(item.type, false) }
        }
    }
}
