/*
 * Draws the number cells for one numbers-rated question, in reverse of the question's selection
 * order. A tapped number is recorded as that question's answer at parentIndex in the shared
 * LiveData list. selectedItem holds the tapped cell's index, and every cell at or before it is
 * filled, so a choice reads as a bar up to that number. The parent sets selectedItem from the
 * stored answer when it builds this adapter.
 */
package com.ralnerel.chat.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.R
import com.ralnerel.chat.models.PostSurveyResponseElement
import com.ralnerel.chat.models.Selections
import com.ralnerel.chat.network.ApiRoute

class SurveyAdapterChild(
    private val parentIndex: Int,
    private val children: PostSurveyResponseElement,
    private val surveyUserResponse: LiveData<ArrayList<ApiRoute.Selection>>
) : RecyclerView.Adapter<SurveyAdapterChild.ViewHolder>() {

    /**
     * Reversed so that indexes here match the reversed lookup the parent uses to set selectedItem.
     */
    private var sortedSelections: List<Selections> = children.selections.reversed()
    /**
     * -1 means no answer yet, which leaves every cell unfilled.
     */
    var selectedItem = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * This sets the view for our survey numbers
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_post_survey_faces, parent, false)
        return ViewHolder(view)
    }

    /**
     * Return how many selections for our numbers
     */
    override fun getItemCount(): Int {
        return sortedSelections.size
    }

    /**
     * This handles binding the selections to the survey numbers
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val child = sortedSelections[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.num1).text = child.value
        // Cells up to and including the chosen one are filled. For example, with selectedItem 2,
        // cells 0, 1 and 2 turn green with white text.
        if (position <= selectedItem) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.num1)
                .setBackgroundColor(Color.parseColor("#439539"))
            holder.itemView.findViewById<AppCompatTextView>(R.id.num1)
                .setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.num1)
                .setBackgroundColor(Color.parseColor("#FFFFFF"))
            holder.itemView.findViewById<AppCompatTextView>(R.id.num1)
                .setTextColor(Color.parseColor("#000000"))
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.num1)
            .setOnClickListener {
                // notifyDataSetChanged rebinds every cell, so the fill is redrawn from the new
                // index.
                selectedItem = position
                this@SurveyAdapterChild.notifyDataSetChanged()
                // parentIndex is fixed when the adapter is built. The entry is changed in place
                // and set back without reassigning the LiveData value, so observers are not
                // notified, and a missing list or entry throws.
                val selectionAnswer = surveyUserResponse.value?.get(parentIndex)
                selectionAnswer?.let { answer ->
                    answer.userSelection = sortedSelections[position].value
                }
                surveyUserResponse.value
                    ?.set(parentIndex, selectionAnswer!!)
            }
    }
}
