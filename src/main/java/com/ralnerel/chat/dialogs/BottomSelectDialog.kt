/*
 * A bottom sheet that lists DropDownElement choices under a title and writes the chosen value into
 * the view it was given. setupDialog inflates the layout, wires the close icon and hands the list
 * to a BottomSelectAdapter that has this fragment as its listener. The adapter calls back into
 * onItemClick, which fills the target view and closes the sheet. The title, list and target view
 * are held only in constructor fields, never in arguments.
 */
package com.ralnerel.chat.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.R
import com.ralnerel.chat.models.DropDownElement
import com.ralnerel.chat.ui.adapters.BottomSelectAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * With the defaults the title is empty, there are no rows and there is no target view, so a click
 * only closes the sheet.
 */
class BottomSelectDialog(
    private val headerTitle: String = "",
    private val dropDownList: ArrayList<DropDownElement> = ArrayList(),
    private val dropDownText: View? = null
) : BottomSheetDialogFragment(), BottomSelectAdapter.ItemClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated through the no-argument constructor, the sheet has lost its list and its
        // field, so it goes; the field opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.bottom_select_dialog, null)

        dialog.setContentView(contentView)
        val title = contentView.findViewById<AppCompatTextView>(R.id.dropDownTitle)
        title.text = headerTitle

        contentView.findViewById<AppCompatImageView>(R.id.dropDownClose).setOnClickListener { dismissAllowingStateLoss()}

        val dropDownRecyclerView = contentView.findViewById<RecyclerView>(R.id.dropDownItems)
        // The fragment itself is the click listener, so a tap on a row arrives in onItemClick
        // below.
        val dropDownAdapter = BottomSelectAdapter(this)

        dropDownRecyclerView.adapter = dropDownAdapter

        // A copy of dropDownList is passed, so the adapter's list is a different object from this
        // field.
        dropDownAdapter.submitList(dropDownList.toMutableList())
    }


    override fun onItemClick(selectedItem: DropDownElement) {
        // A view that is neither an AppCompatEditText nor an AppCompatTextView, or a null one,
        // gets no text, but the sheet still closes below.
        when (dropDownText) {
            is AppCompatEditText -> {
                // Show the chosen value on one line and keep the field from being typed into
                dropDownText.apply {
                    setText(selectedItem.dropDownValue)
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                    keyListener = null
                }
            }

            is AppCompatTextView -> {
                dropDownText.text = selectedItem.dropDownValue
            }
        }
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "BottomSelectDialog"
    }

}
