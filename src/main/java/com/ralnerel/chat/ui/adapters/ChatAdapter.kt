/*
 * Renders chat Message rows through data binding and tints outgoing bubbles with the current
 * ChatRequestData.activeColour. Each bind picks the delivery icon from hasDelivered. It also
 * attaches a LiveData observer, owned by the activity in GetContext, that recolours the outgoing
 * text and image containers whenever the colour changes; the holder keeps that observer so the
 * next bind can detach it.
 */
package com.ralnerel.chat.ui.adapters

import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.R
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.databinding.RecyclerChatRowBinding
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.models.Message
import com.ralnerel.chat.utils.Utils

class ChatAdapter() :
    ListAdapter<Message, ChatAdapter.ChatViewHolder>(Companion) {

    companion object : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(
            oldItem: Message,
            newItem: Message
        ): Boolean {
            // Items match only when they are the same instance, so replacing a Message with an
            // updated copy counts as a removal plus an insertion.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: Message,
            newItem: Message
        ): Boolean {
            return oldItem == newItem
        }
    }

    class ChatViewHolder(
        val binding: RecyclerChatRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // The colour observer of the holder's last bind, removed when it is bound again.
        var colourObserver: Observer<String>? = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ChatViewHolder {
        val binding = RecyclerChatRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.apply {
            binding.apply {
                messages = currentItem
                executePendingBindings()
                // A delivered message gets ic_checkmark_chat at the end of its outgoing time and
                // any other gets ic_check_single, so a recycled row always has its icon reset
                // here.
                if (getItem(position).hasDelivered) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.chatMessageOutgoingTime)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_checkmark_chat,
                            0
                        )
                } else if (!getItem(position).hasDelivered) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.chatMessageOutgoingTime)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_check_single,
                            0
                        )
                }
                // Without this removal each rebind of a recycled holder would add another
                // observer, and the old ones would keep repainting this row's views until the
                // activity is destroyed.
                colourObserver?.let { ChatRequestData.activeColour.removeObserver(it) }
                colourObserver = Observer {
                    // Both container backgrounds must be StateListDrawable instances, or the cast
                    // throws when a colour is delivered.
                    Utils().changeSolidOrStroke(
                        holder.itemView.findViewById<ConstraintLayout>(R.id.chatMessageOutgoingContainer).background as StateListDrawable,
                        it,
                        false
                    )
                    Utils().changeSolidOrStroke(
                        holder.itemView.findViewById<ConstraintLayout>(R.id.chatImageOutgoingContainer).background as StateListDrawable,
                        it,
                        false
                    )
                }
                // LiveData hands its current value to a newly added observer once the owner is
                // active, so the row is coloured at once if a colour is already set; the !! makes
                // binding throw when GetContext.context is null.
                ChatRequestData.activeColour.observe(GetContext.context!!, colourObserver!!)
            }
        }
    }
}
