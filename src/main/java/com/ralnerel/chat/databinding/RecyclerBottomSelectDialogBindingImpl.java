/*
 * Concrete drop-down row binding that keeps a bit mask of pending changes. setValues and
 * invalidateAll set bits and request a rebind, and executeBindings later takes and clears the mask
 * under a lock. It then reads the element's drop-down value and writes it into the text view. Bit
 * 0x1 means the element changed and 0x2 means a full refresh, and either one triggers the text
 * update.
 */
package com.ralnerel.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralnerel.chat.BR;
import com.ralnerel.chat.models.DropDownElement;

public class RecyclerBottomSelectDialogBindingImpl extends RecyclerBottomSelectDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    // holder for activeDirtyFlags
    private long mDirtyFlags = -1L;

    public RecyclerBottomSelectDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of two views: index 0 is the root ConstraintLayout and
        // index 1 is the text view. There are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerBottomSelectDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            );
        // The tags only serve to locate views during mapBindings, so they are cleared once the
        // views are held in fields.
        this.dropDownItem.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first executeBindings writes the text even if
        // setValues is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 alone, which is enough because
                // executeBindings treats either bit the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a rebind is still owed. This includes the starting value of
            // -1, which invalidateAll replaces in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.values is accepted and any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.values == variableId) {
            setValues((DropDownElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValues(@Nullable DropDownElement Values) {
        this.mValues = Values;
        synchronized(this) {
            // Sets the bit under the same lock executeBindings uses to read and clear the mask, so
            // a change made during a rebind stays pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.values);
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
            // Copying and zeroing the mask inside the lock lets new changes gather for the next
            // pass while this one runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String valuesDropDownValue = null;
        DropDownElement values = mValues;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null element leaves the string null, and that null is what the text view
                // receives.
                if (values != null) {
                    // read values.dropDownValue
                    valuesDropDownValue = values.getDropDownValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dropDownItem, valuesDropDownValue);
        }
    }
}
