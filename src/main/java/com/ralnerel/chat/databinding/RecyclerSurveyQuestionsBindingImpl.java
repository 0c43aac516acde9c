/*
 * Concrete survey question binding that turns one PostSurveyResponseElement into view state.
 * setSurveyQuestions and invalidateAll set bits in a dirty mask and request a rebind.
 * executeBindings then takes and clears the mask under a lock and sets the question text. It also
 * sets the visibility of three views from canComment and from the rating string, which picks
 * faces, numbers or neither. Bit 0x1 marks a new element and 0x2 a full refresh, and either one
 * triggers the whole update.
 */
package com.ralnerel.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.chat.BR;
import com.ralnerel.chat.R;
import com.ralnerel.chat.models.PostSurveyResponseElement;

public class RecyclerSurveyQuestionsBindingImpl extends RecyclerSurveyQuestionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are found by id during mapBindings and placed at array
        // slots 5 to 11. Slots 0 to 4 are the bound views, found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surveyNegative, 5);
        sViewsWithIds.put(R.id.surveyPositive, 6);
        sViewsWithIds.put(R.id.rating_one, 7);
        sViewsWithIds.put(R.id.rating_two, 8);
        sViewsWithIds.put(R.id.rating_three, 9);
        sViewsWithIds.put(R.id.rating_four, 10);
        sViewsWithIds.put(R.id.rating_five, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    // holder for activeDirtyFlags
    private long mDirtyFlags = -1L;

    public RecyclerSurveyQuestionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots in all: 0 root, 1 question, 2 faces container, 3 numbers list, 4 comment
        // box, 5 to 11 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecyclerSurveyQuestionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field's type and passed in the superclass's alphabetical
        // parameter order. For example, slot 11 goes to ratingFive and slot 7 to ratingOne.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (AppCompatEditText) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (RecyclerView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the four tagged bound views get their lookup tags cleared, because the id-only
        // views had none.
        this.surveyFacesContainer.setTag(null);
        this.surveyMessage.setTag(null);
        this.surveyNumbersView.setTag(null);
        this.surveyQuestion.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass sets text and visibility even with
        // no element.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the mask with 0x2 is enough, because executeBindings treats either bit
                // as a full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including the starting -1 that the constructor replaces, means a
            // rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.surveyQuestions is accepted and any other id returns false. A wrong type throws
        // ClassCastException at the cast.
        if (BR.surveyQuestions == variableId) {
            setSurveyQuestions((PostSurveyResponseElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSurveyQuestions(@Nullable PostSurveyResponseElement SurveyQuestions) {
        this.mSurveyQuestions = SurveyQuestions;
        synchronized(this) {
            // Set under the lock executeBindings uses to read and clear the mask, so a change
            // during a rebind remains pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first. The views only update on the later rebind.
        notifyPropertyChanged(BR.surveyQuestions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear inside the lock, so changes that arrive mid-pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String surveyQuestionsRating = null;
        java.lang.String surveyQuestionsQuestion = null;
        boolean surveyQuestionsCanComment = false;
        PostSurveyResponseElement surveyQuestions = mSurveyQuestions;
        boolean surveyQuestionsRatingEqualsFacesJavaLangObjectNull = false;
        int surveyQuestionsCanCommentViewVISIBLEViewGONE = 0;
        int surveyQuestionsRatingEqualsFacesViewVISIBLEViewGONE = 0;
        boolean surveyQuestionsRatingEqualsNumbersJavaLangObjectNull = false;
        int surveyQuestionsRatingEqualsNumbersViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null element, the question stays null and canComment stays false, so the
                // comment box ends up GONE.
                if (surveyQuestions != null) {
                    // read surveyQuestions.canComment
                    surveyQuestionsCanComment = surveyQuestions.getCanComment();
                    // read surveyQuestions.question
                    surveyQuestionsQuestion = surveyQuestions.getQuestion();
                    // read surveyQuestions.rating
                    surveyQuestionsRating = surveyQuestions.getRating();
                }
        if ((dirtyFlags & 0x3L) != 0) {
            if(surveyQuestionsCanComment) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The comparison calls equals on the rating, so a null rating skips both checks
                // and leaves both flags false. Any value other than "faces" or "numbers" also
                // leaves both false. For example, "stars" hides both the faces container and the
                // numbers list.
                if (surveyQuestionsRating != null) {
                    // read surveyQuestions.rating.equals("faces")
                    surveyQuestionsRatingEqualsFacesJavaLangObjectNull = surveyQuestionsRating.equals("faces");
                    // read surveyQuestions.rating.equals("numbers")
                    surveyQuestionsRatingEqualsNumbersJavaLangObjectNull = surveyQuestionsRating.equals("numbers");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(surveyQuestionsRatingEqualsFacesJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(surveyQuestionsRatingEqualsNumbersJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
            // read surveyQuestions.canComment ? View.VISIBLE : View.GONE
            surveyQuestionsCanCommentViewVISIBLEViewGONE = ((surveyQuestionsCanComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read surveyQuestions.rating.equals("faces") ? View.VISIBLE : View.GONE
            surveyQuestionsRatingEqualsFacesViewVISIBLEViewGONE = ((surveyQuestionsRatingEqualsFacesJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read surveyQuestions.rating.equals("numbers") ? View.VISIBLE : View.GONE
            surveyQuestionsRatingEqualsNumbersViewVISIBLEViewGONE = ((surveyQuestionsRatingEqualsNumbersJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: rating "numbers" with canComment false gives the faces container GONE, the
        // numbers list VISIBLE and the comment box GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // GONE rather than INVISIBLE, so a hidden rating style takes no space in the row.
            this.surveyFacesContainer.setVisibility(surveyQuestionsRatingEqualsFacesViewVISIBLEViewGONE);
            this.surveyMessage.setVisibility(surveyQuestionsCanCommentViewVISIBLEViewGONE);
            this.surveyNumbersView.setVisibility(surveyQuestionsRatingEqualsNumbersViewVISIBLEViewGONE);
            // The question text is null when the element is null, and the label receives that
            // null.
            TextViewBindingAdapter.setText(this.surveyQuestion, surveyQuestionsQuestion);
        }
    }
}
