/*
 * Hosts a view built elsewhere in a bottom-aligned dialog. onCreateView moves contentView into the
 * frame's container, onStart sizes the window, and onDestroyView detaches the view again so it can
 * be reused.
 */
package app.ids.ui.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.BottomDialogBinding

/** Dialog at the bottom of the screen that shows [contentView] in the app's bottom-dialog frame. */
class BottomDialog : DialogFragment() {
    var contentView: View? = null
    var expanded = false
    var fullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomDialogBinding.inflate(inflater, container, false)
        contentView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.bottomDialogContentContainer.addView(it)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // contentView is a plain field, not saved state, so a dialog the system recreates has none
        // and closes itself.
        if (contentView == null) {
            dismissAllowingStateLoss()
            return
        }
        dialog?.window?.run {
            val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        contentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        super.onDestroyView()
    }
}
