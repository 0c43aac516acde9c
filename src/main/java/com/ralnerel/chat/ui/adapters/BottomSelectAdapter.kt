/*
 * RecyclerView list adapter for DropDownElement rows. Submitted lists are diffed by DiffUtil off
 * the main thread, each row is bound through data binding, and a tap reports its element to the
 * ItemClickListener given at construction.
 */
package com.ralnerel.chat.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.databinding.RecyclerBottomSelectDialogBinding
import com.ralnerel.chat.models.DropDownElement

class BottomSelectAdapter(
    private val listener: ItemClickListener
) : ListAdapter<DropDownElement, BottomSelectAdapter.DropDownViewHolder>(Companion) {

    companion object : DiffUtil.ItemCallback<DropDownElement>() {
        override fun areItemsTheSame(
            oldItem: DropDownElement,
            newItem: DropDownElement
        ): Boolean {
            // Identity, not equality, decides whether two entries are the same item, so an equal
            // element held in a new instance is treated as a removal plus an insertion rather than
            // a change.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: DropDownElement,
            newItem: DropDownElement
        ): Boolean {
            return oldItem == newItem
        }
    }

    interface ItemClickListener {
        fun onItemClick(selectedItem: DropDownElement)
    }

    class DropDownViewHolder(
        val binding: RecyclerBottomSelectDialogBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DropDownViewHolder {
        val binding = RecyclerBottomSelectDialogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DropDownViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.apply {
            binding.apply {
                values = currentItem
                // Applies the bound values now rather than on the next frame, so a recycled row
                // never briefly shows its previous element.
                executePendingBindings()
                dropDownItem.setOnClickListener { listener.onItemClick(currentItem) }
            }
        }
    }
}
