/*
 * Gives typed access to the views of the recycler_survey_questions layout, which shows one survey
 * question. The layout has a question label, a face-rating container with five rating images, a
 * numbers RecyclerView with negative and positive labels, and a comment field. One bindable
 * PostSurveyResponseElement drives the row. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the subclass implements
 * setSurveyQuestions.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.chat.R;
import com.ralnerel.chat.models.PostSurveyResponseElement;

public abstract class RecyclerSurveyQuestionsBinding extends ViewDataBinding {
    /**
     * The five rating images sit inside surveyFacesContainer, so hiding that container hides all
     * of them together.
     */
    @NonNull
    public final AppCompatImageView ratingFive;
    @NonNull
    public final AppCompatImageView ratingFour;
    @NonNull
    public final AppCompatImageView ratingOne;
    @NonNull
    public final AppCompatImageView ratingThree;
    @NonNull
    public final AppCompatImageView ratingTwo;
    @NonNull
    public final ConstraintLayout surveyFacesContainer;
    /**
     * Editable comment box whose visibility the concrete binding ties to the element's canComment
     * flag.
     */
    @NonNull
    public final AppCompatEditText surveyMessage;
    @NonNull
    public final AppCompatTextView surveyNegative;
    /**
     * List of numeric choices, shown in place of the faces when the rating style is "numbers".
     */
    @NonNull
    public final RecyclerView surveyNumbersView;
    @NonNull
    public final AppCompatTextView surveyPositive;
    @NonNull
    public final AppCompatTextView surveyQuestion;

    /**
     * Last element passed to setSurveyQuestions. It is null until set, and getSurveyQuestions
     * returns it as is.
     */
    @Bindable
    protected PostSurveyResponseElement mSurveyQuestions;

    /**
     * Parameters run in alphabetical order of field names, not in layout order. A subclass must
     * match this order, since the five image views share a type.
     */
    protected RecyclerSurveyQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ratingFive, AppCompatImageView ratingFour, AppCompatImageView ratingOne,
            AppCompatImageView ratingThree, AppCompatImageView ratingTwo,
            ConstraintLayout surveyFacesContainer, AppCompatEditText surveyMessage,
            AppCompatTextView surveyNegative, RecyclerView surveyNumbersView,
            AppCompatTextView surveyPositive, AppCompatTextView surveyQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingFive = ratingFive;
        this.ratingFour = ratingFour;
        this.ratingOne = ratingOne;
        this.ratingThree = ratingThree;
        this.ratingTwo = ratingTwo;
        this.surveyFacesContainer = surveyFacesContainer;
        this.surveyMessage = surveyMessage;
        this.surveyNegative = surveyNegative;
        this.surveyNumbersView = surveyNumbersView;
        this.surveyPositive = surveyPositive;
        this.surveyQuestion = surveyQuestion;
    }

    /**
     * The concrete binding stores the element and schedules a rebind instead of updating views
     * here.
     */
    public abstract void setSurveyQuestions(@Nullable PostSurveyResponseElement SurveyQuestions);

    @Nullable
    public PostSurveyResponseElement getSurveyQuestions() {
        return mSurveyQuestions;
    }

    @NonNull
    public static RecyclerSurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the item joins root or root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerSurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Keys on R.layout.recycler_survey_questions, whose views must match the fields above.
        return ViewDataBinding.<RecyclerSurveyQuestionsBinding>inflateInternal(inflater, R.layout.recycler_survey_questions, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerSurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerSurveyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached from any parent, with no container layout parameters.
        return ViewDataBinding.<RecyclerSurveyQuestionsBinding>inflateInternal(inflater, R.layout.recycler_survey_questions, null, false, component);
    }

    public static RecyclerSurveyQuestionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view to this layout with the given DataBindingComponent, passed as an Object.
     */
    @Deprecated
    public static RecyclerSurveyQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from recycler_survey_questions.
        return (RecyclerSurveyQuestionsBinding)bind(component, view, R.layout.recycler_survey_questions);
    }
}
