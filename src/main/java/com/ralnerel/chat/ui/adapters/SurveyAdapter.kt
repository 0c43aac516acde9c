/*
 * Shows one row per survey question and writes each answer back into the shared LiveData list, at
 * the entry with the same index as the row. On each bind, a row fills its data binding and labels
 * the two ends of the scale. It caches the question's selections in ascending numeric order in
 * facesRating. It then wires the answer inputs: a numbers grid backed by SurveyAdapterChild when
 * the rating is "numbers", the face images on every bind, and a free-text field that writes into
 * the same entry. The LiveData list must hold one entry per question, because entries are read and
 * replaced by adapter position.
 */
package com.ralnerel.chat.ui.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.R
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.GridLayoutSpacing
import com.ralnerel.chat.databinding.RecyclerSurveyQuestionsBinding
import com.ralnerel.chat.models.PostSurveyResponseElement
import com.ralnerel.chat.models.Selections
import com.ralnerel.chat.network.ApiRoute

class SurveyAdapter(
    private val surveyUserResponse: LiveData<ArrayList<ApiRoute.Selection>>
) :
    ListAdapter<PostSurveyResponseElement, SurveyAdapter.QuestionsViewHolder>(Companion) {

    // Selections of each question sorted by their numeric value, indexed by adapter position
    private val facesRating: ArrayList<List<Selections>> = ArrayList()
    /**
     * Shared by every row's numbers grid, so number cells can be recycled from one question row
     * into another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    class QuestionsViewHolder(val binding: RecyclerSurveyQuestionsBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * This create our viewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionsViewHolder {
        val binding = RecyclerSurveyQuestionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return QuestionsViewHolder(binding)
    }

    /**
     * This function binds the views and does all other bindings method
     */
    override fun onBindViewHolder(holder: QuestionsViewHolder, position: Int) {
        val currentQuestions = getItem(position)
        holder.binding.let { binding ->
            binding.surveyQuestions = currentQuestions
            binding.executePendingBindings()
            // The last selection labels the negative end and the first labels the positive end, so
            // selections are expected to run from positive to negative. An empty selections list
            // throws here.
            binding.surveyNegative.text =
                capitalize(currentQuestions.selections[currentQuestions.selections.size - 1].selection)
            binding.surveyPositive.text = capitalize(currentQuestions.selections[0].selection)
            val sortedSelections = getItem(position).selections.sortedBy { it.value.toDouble() }
            // Rebinding a row overwrites its entry. Rows not bound yet below a new one get an
            // empty entry until they are.
            if (position < facesRating.size) {
                facesRating[position] = sortedSelections
            } else {
                // Pads the cache with placeholders up to the bound index. For example, with size 1
                // and position 3, empty lists fill indexes 1 and 2, and the sorted list lands at
                // 3.
                while (facesRating.size < position) facesRating.add(emptyList())
                facesRating.add(position, sortedSelections)
            }

            // The match ignores case, so "Numbers" also gets the grid.
            if (getItem(position).rating.equals("numbers", true)) {
                val surveyNumbersView = holder.itemView.findViewById<RecyclerView>(R.id.surveyNumbersView)
                surveyNumbersView.run {
                    // The span count equals the number of selections, so every number sits in a
                    // single grid row.
                    layoutManager =
                        GridLayoutManager(GetContext.context, getItem(position).selections.size)
                    addItemDecoration(GridLayoutSpacing(0))
                    // The index is looked up in the reversed order that the child adapter
                    // displays. It is -1 when no answer is stored, which leaves every cell
                    // unfilled.
                    adapter = SurveyAdapterChild(position, getItem(position), surveyUserResponse).apply {
                        // The stored answer stays shown when the row is bound again.
                        selectedItem = getItem(position).selections.reversed()
                            .indexOfFirst { it.value == surveyUserResponse.value?.getOrNull(position)?.userSelection }
                    }
                    setRecycledViewPool(viewPool)
                }
            }
            val textChangeListener: TextWatcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reads holder.adapterPosition at typing time rather than the bound position,
                    // so the text goes to the row's current index. The entry is changed in place
                    // and set back; since the LiveData value itself is not reassigned, observers
                    // are not notified.
                    val selectionAnswer = surveyUserResponse.value?.get(holder.adapterPosition)
                    selectionAnswer?.let { item ->
                        item.userResponse = s.toString()
                    }
                    // Throws if the LiveData holds no list or the entry is missing.
                    surveyUserResponse.value?.set(holder.adapterPosition, selectionAnswer!!)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            }
            // The listener of the row's earlier bind goes, so only this one writes.
            (binding.surveyMessage.getTag(R.id.surveyMessage) as? TextWatcher)?.let { binding.surveyMessage.removeTextChangedListener(it) }
            binding.surveyMessage.setTag(R.id.surveyMessage, textChangeListener)
            binding.surveyMessage.addTextChangedListener(textChangeListener)
            holder.itemView.findViewById<ConstraintLayout>(R.id.surveyFacesContainer).let { viewGroup ->
                    for (i in 0 until viewGroup.childCount) {
                        val child = holder.itemView.findViewById<ConstraintLayout>(R.id.surveyFacesContainer).getChildAt(i)
                        // Every child of the container must be an AppCompatImageView, or this cast
                        // throws.
                        val face = child as AppCompatImageView
                        // Tints follow this row's stored answer, not the row that used the view before.
                        val chosen = surveyUserResponse.value?.getOrNull(position)?.userSelection
                        // Face i stands for the i-th lowest value. For example, with sorted values
                        // "1" to "5" and a stored "3", the third face gets the highlight and the
                        // others get the dark tint.
                        if (chosen.isNullOrEmpty()) face.clearColorFilter()
                        else face.setColorFilter(Color.parseColor(if (chosen == sortedSelections.getOrNull(i)?.value) "#439539" else "#333333"), PorterDuff.Mode.SRC_IN)
                        face.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // A tap first darkens every face and records
                                // facesRating[row][i].value as the answer. The lookup uses the
                                // row's current adapter position.
                                for (count in 0 until viewGroup.childCount) {
                                    holder.itemView.findViewById<ConstraintLayout>(R.id.surveyFacesContainer).getChildAt(count).let { child ->
                                            (child as AppCompatImageView).setColorFilter(Color.parseColor("#333333"),
                                                    PorterDuff.Mode.SRC_IN)
                                            val selectionAnswer =
                                                surveyUserResponse.value?.get(holder.adapterPosition)
                                            selectionAnswer?.let { answer ->
                                                answer.userSelection =
                                                    facesRating[holder.adapterPosition][i]
                                                        .value
                                            }
                                            surveyUserResponse.value?.set(holder.adapterPosition,
                                                selectionAnswer!!)
                                        }
                                }
                                // Applied after the loop so the tapped face is the only one left
                                // highlighted.
                                face.setColorFilter(Color.parseColor("#439539"),
                                    PorterDuff.Mode.SRC_IN)
                            }
                        })
                    }
                }
        }
    }

    companion object : DiffUtil.ItemCallback<PostSurveyResponseElement>() {
        override fun areItemsTheSame(
            oldItem: PostSurveyResponseElement,
            newItem: PostSurveyResponseElement
        ): Boolean {
            // Items match only when they are the same instance, so a fresh list of equal but new
            // objects is treated as removals plus insertions.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: PostSurveyResponseElement,
            newItem: PostSurveyResponseElement
        ): Boolean {
            // Compares with equals, which decides whether a kept item gets rebound.
            return oldItem == newItem
        }
    }

    /**
     * Capitalizes the first letter of every word in the string
     */
    private fun capitalize(givenString: String): String {
        // Splits on single spaces, so "very bad" becomes "Very Bad". An empty word, from an empty
        // string or two spaces in a row, makes s[0] throw.
        val words = givenString.split(" ").toTypedArray()
        val builder = StringBuffer()
        for (s in words) {
            builder.append(Character.toUpperCase(s[0]))
            builder.append(s.substring(1))
            builder.append(" ")
        }
        // Removes the trailing space added after the last word, along with any other leading or
        // trailing characters at or below a space.
        return builder.toString().trim { it <= ' ' }
    }
}
