/*
 * Gives typed access to the views of the recycler_bottom_select_dialog layout, which is one text
 * view plus one bindable DropDownElement variable. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The concrete subclass implements
 * setValues and pushes the value into the view.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.R;
import com.ralnerel.chat.models.DropDownElement;

public abstract class RecyclerBottomSelectDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView dropDownItem;

    /**
     * Holds the last element passed to setValues. It is null until one is set, and getValues
     * returns it as is.
     */
    @Bindable
    protected DropDownElement mValues;

    protected RecyclerBottomSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView dropDownItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropDownItem = dropDownItem;
    }

    /**
     * The concrete binding stores the element, marks it dirty and requests a rebind, so the text
     * changes later rather than inside this call.
     */
    public abstract void setValues(@Nullable DropDownElement Values);

    @Nullable
    public DropDownElement getValues() {
        return mValues;
    }

    @NonNull
    public static RecyclerBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. attachToRoot decides whether the row is added
        // to root or root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecyclerBottomSelectDialogBinding>inflateInternal(inflater, R.layout.recycler_bottom_select_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerBottomSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching, so the inflated root gets no layout parameters from a
        // container.
        return ViewDataBinding.<RecyclerBottomSelectDialogBinding>inflateInternal(inflater, R.layout.recycler_bottom_select_dialog, null, false, component);
    }

    public static RecyclerBottomSelectDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view to this layout with the given DataBindingComponent, passed as an Object.
     */
    @Deprecated
    public static RecyclerBottomSelectDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from recycler_bottom_select_dialog.
        return (RecyclerBottomSelectDialogBinding)bind(component, view, R.layout.recycler_bottom_select_dialog);
    }
}
