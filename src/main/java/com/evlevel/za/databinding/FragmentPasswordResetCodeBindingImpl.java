/*
 * Resolves the views of the password reset code layout into the typed fields of its abstract
 * parent and does nothing else at bind time. It has no variables and no observed fields, so
 * executeBindings only clears the dirty flag. The constructor looks up all nineteen slots through
 * mapBindings, keeps the root ScrollView in its own field, and runs invalidateAll so a first,
 * empty pass is scheduled.
 */
package com.evlevel.za.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlevel.za.R;

public class FragmentPasswordResetCodeBindingImpl extends FragmentPasswordResetCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed because it
        // holds the root ScrollView.
        sViewsWithIds.put(R.id.resetPasswordLogo, 1);
        sViewsWithIds.put(R.id.resetPasswordClose, 2);
        sViewsWithIds.put(R.id.resetPasswordCodeContainer, 3);
        sViewsWithIds.put(R.id.resetPasswordCodeDescription, 4);
        sViewsWithIds.put(R.id.resetPasswordDialingCode, 5);
        sViewsWithIds.put(R.id.resetPasswordMobileNumber, 6);
        sViewsWithIds.put(R.id.resetPasswordMobileNumberError, 7);
        sViewsWithIds.put(R.id.resetPasswordRequest, 8);
        sViewsWithIds.put(R.id.resetPasswordHaveCodeTitle, 9);
        sViewsWithIds.put(R.id.resetPasswordHaveCode, 10);
        sViewsWithIds.put(R.id.resetPasswordContainer, 11);
        sViewsWithIds.put(R.id.resetPasswordDescription, 12);
        sViewsWithIds.put(R.id.resetPasswordOtpCode, 13);
        sViewsWithIds.put(R.id.resetPasswordPassword, 14);
        sViewsWithIds.put(R.id.resetPasswordShow, 15);
        sViewsWithIds.put(R.id.resetPasswordReset, 16);
        sViewsWithIds.put(R.id.resetPasswordCodeForgotTitle, 17);
        sViewsWithIds.put(R.id.resetPasswordCodeForgot, 18);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentPasswordResetCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentPasswordResetCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing in this binding is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatButton) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        );
        // The parent class does not expose the root, so it is kept here. Its binding tag is
        // cleared before setRootTag links the root view to this binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is a single flag bit here. Setting it marks a pass as pending until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as set while storing nothing, because this class has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock makes hasPendingBindings return false. No view is
        // updated because nothing is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
