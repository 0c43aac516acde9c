/*
 * mDirtyFlags drives the cycle. setViewModel sets 0x2, a change in the observed isLoading LiveData
 * sets 0x1 through onFieldChange, and invalidateAll sets 0x4; each of them requests a rebind.
 * executeBindings takes and clears the flags under the lock and redoes only what they cover. The
 * loader's visibility is redone on any flag, and the adapter only on 0x2 or 0x4.
 */
package com.ralnerel.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.BR;

/**
 * Binds dialog_post_survey to SurveyViewModel: the question list shows the model's surveyAdapter
 * and the loader shows while isLoading is true.
 */
public class DialogPostSurveyBindingImpl extends DialogPostSurveyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root ConstraintLayout is kept only so its layout tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogPostSurveyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the question list and 2 the loader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPostSurveyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: id 0 is viewModel.isLoading.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // These clear the layout tags that mapBindings matched, before setRootTag records this
        // binding on the root.
        this.surveyQuestionsList.setTag(null);
        this.surveyLoading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first pass fill the adapter and the loader.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because both masks used in executeBindings, 0x7 and 0x6,
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.ralnerel.chat.ui.view.survey.SurveyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ralnerel.chat.ui.view.survey.SurveyViewModel ViewModel) {
        // A null model is accepted, and the next pass then removes the adapter and hides the
        // loader.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The lock is needed because onFieldChange also writes the flags and executeBindings
            // reads and clears them.
            mDirtyFlags |= 0x2L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // A LiveData change arrives with BR._all. Returning true makes the base class request a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh flags and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralnerel.chat.ui.view.survey.SurveyViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        com.ralnerel.chat.ui.adapters.SurveyAdapter viewModelSurveyAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.isLoading();
            }
            // Registering even a null LiveData drops the observer on a previous model's LiveData.
            // LiveData updates reach this binding only after a lifecycle owner has been set on it.
            updateLiveDataRegistration(0, viewModelIsLoading);

            if (viewModelIsLoading != null) {
                // read viewModel.isLoading.getValue()
                viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
            }
            // safeUnbox turns null into false, so a missing model, a missing LiveData or no value
            // yet all give GONE. Only true gives VISIBLE.
            viewModelIsLoadingViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // With flags 0x1, 0x1 & 0x6 is 0, so a change in isLoading leaves the adapter alone. A new
        // model (0x2) or invalidate-all (0x4) sets the adapter again.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.surveyAdapter
                viewModelSurveyAdapter = viewModel.getSurveyAdapter();
            }
            // With a null model this sets a null adapter, which empties the list.
            this.surveyQuestionsList.setAdapter(viewModelSurveyAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.surveyLoading.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
