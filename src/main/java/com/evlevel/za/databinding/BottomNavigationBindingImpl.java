/*
 * Binds the bottom navigation views to a MainViewModel and shows bottomSignUp only while the
 * model's isLoggedIn LiveData is not true. Setting the model, or a change in that LiveData, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears the bits under
 * the instance lock, re-registers the observer on the current LiveData and sets the view's
 * visibility. The flag word is the state shared between the setter, the change callback and the
 * binding pass, which is why each access to it is synchronized.
 */
package com.evlevel.za.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlevel.za.R;

public class BottomNavigationBindingImpl extends BottomNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 (the container and
        // bottomSignUp) are absent because mapBindings fills them from the layout's binding tags
        // instead of ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomPromos, 2);
        sViewsWithIds.put(R.id.bottomDeposit, 3);
        sViewsWithIds.put(R.id.bottomMyBets, 4);
        sViewsWithIds.put(R.id.bottomInbox, 5);
        sViewsWithIds.put(R.id.bottomInboxCount, 6);
        sViewsWithIds.put(R.id.bottomChat, 7);
        sViewsWithIds.put(R.id.bottomChatDot, 8);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public BottomNavigationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the tagged sign-up view and the seven views with ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BottomNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells ViewDataBinding to track one observed field, local id 0, which
        // executeBindings registers as the isLoggedIn LiveData.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Clears the binding tags used to find these views, then runs invalidateAll so the first
        // pass sets the sign-up visibility.
        this.bottomNavContainer.setTag(null);
        this.bottomSignUp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full invalidation, next to 0x1 for an isLoggedIn change and 0x2 for
            // a new view model. The initial -1 sets every bit, so a pass is pending from
            // construction.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id is ignored and returns false.
        if (10 == variableId) {
            setViewModel((com.evlevel.za.ui.views.activities.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evlevel.za.ui.views.activities.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Marks the model as changed. The next executeBindings then drops the observer on the old
        // model's LiveData and observes the new one's.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the isLoggedIn LiveData registered in executeBindings, and every
            // other id reports no change.
            case 0:
                return onChangeViewModelIsLoggedIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoggedIn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoggedIn, int fieldId) {
        // fieldId 0 signals that the observed value as a whole changed. Returning true lets
        // ViewDataBinding schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoggedInGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoggedIn = null;
        com.evlevel.za.ui.views.activities.MainViewModel viewModel = mViewModel;
        int viewModelIsLoggedInViewGONEViewVISIBLE = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoggedIn = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoggedIn
                    viewModelIsLoggedIn = viewModel.isLoggedIn();
                }
                // Called even when the LiveData is null, so the observer on a previous model's
                // LiveData is removed.
                updateLiveDataRegistration(0, viewModelIsLoggedIn);




                // With no model or no value yet, the Boolean stays null and safeUnbox yields
                // false, so the sign-up view stays visible.
                if (viewModelIsLoggedIn != null) {
                    // read viewModel.isLoggedIn.getValue()
                    viewModelIsLoggedInGetValue = viewModelIsLoggedIn.getValue();
                }
                // read safeUnbox(viewModel.isLoggedIn.getValue())
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoggedIn = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoggedInGetValue);
            // Bits 0x10 (true) and 0x8 (false) record which branch of the visibility choice was
            // taken, in the local copy of the flags only.
            if((dirtyFlags & 0x7L) != 0) {
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoggedIn) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (viewModel.isLoggedIn.getValue()) ? View.GONE : View.VISIBLE
                viewModelIsLoggedInViewGONEViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: isLoggedIn holding true gives View.GONE, while false, null or no model at
            // all gives View.VISIBLE.
            this.bottomSignUp.setVisibility(viewModelIsLoggedInViewGONEViewVISIBLE);
        }
    }
}
