/*
 * The binding keeps the two views and the bound SurveyViewModel, while DialogPostSurveyBindingImpl
 * implements setViewModel to store the model and schedule a rebind. A caller inflates the binding,
 * calls setViewModel and can use the views directly.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.chat.R;
import com.ralnerel.chat.ui.view.survey.SurveyViewModel;

/**
 * Typed view holder for dialog_post_survey, the post-chat survey that SurveyDialog shows.
 */
public abstract class DialogPostSurveyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView surveyQuestionsList;

  @NonNull
  public final ProgressBar surveyLoading;

  @Bindable
  protected SurveyViewModel mViewModel;

  protected DialogPostSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView surveyQuestionsList, ProgressBar surveyLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surveyQuestionsList = surveyQuestionsList;
    this.surveyLoading = surveyLoading;
  }

  public abstract void setViewModel(@Nullable SurveyViewModel viewModel);

  @Nullable
  public SurveyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPostSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and builds the binding through the data-binding mapper.
    // When attachToRoot is false, the root only supplies layout params.
    return ViewDataBinding.<DialogPostSurveyBinding>inflateInternal(inflater, R.layout.dialog_post_survey, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
