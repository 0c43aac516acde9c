/*
 * Exposes the views of the bottom_navigation layout as typed fields and carries one bindable
 * MainViewModel. Callers get an instance through the static inflate or bind factories. These pass
 * this layout's resource id to ViewDataBinding and cast the result to this type. The concrete
 * subclass supplies setViewModel and decides how the model drives the views. The view references
 * are fixed at construction and never reassigned.
 */
package com.evlevel.za.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlevel.za.R;
import com.evlevel.za.ui.views.activities.MainViewModel;

public abstract class BottomNavigationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bottomChat;

  @NonNull
  public final AppCompatTextView bottomChatDot;

  @NonNull
  public final AppCompatTextView bottomDeposit;

  @NonNull
  public final AppCompatTextView bottomInbox;

  @NonNull
  public final AppCompatTextView bottomInboxCount;

  @NonNull
  public final AppCompatTextView bottomMyBets;

  @NonNull
  public final ConstraintLayout bottomNavContainer;

  @NonNull
  public final AppCompatTextView bottomPromos;

  @NonNull
  public final AppCompatTextView bottomSignUp;

  /**
   * Stored by the subclass's setViewModel and null until a model is set, so getViewModel may
   * return null.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Passes the binding component, the root and the count of observed local fields up to
   * ViewDataBinding, then keeps each view reference. The subclass finds these views in the
   * inflated hierarchy before calling here.
   */
  protected BottomNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView bottomChat, AppCompatTextView bottomChatDot, AppCompatTextView bottomDeposit,
      AppCompatTextView bottomInbox, AppCompatTextView bottomInboxCount,
      AppCompatTextView bottomMyBets, ConstraintLayout bottomNavContainer,
      AppCompatTextView bottomPromos, AppCompatTextView bottomSignUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomChat = bottomChat;
    this.bottomChatDot = bottomChatDot;
    this.bottomDeposit = bottomDeposit;
    this.bottomInbox = bottomInbox;
    this.bottomInboxCount = bottomInboxCount;
    this.bottomMyBets = bottomMyBets;
    this.bottomNavContainer = bottomNavContainer;
    this.bottomPromos = bottomPromos;
    this.bottomSignUp = bottomSignUp;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. DataBindingUtil's default binding
   * component is used.
   */
  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomNavigationBinding>inflateInternal(inflater, R.layout.bottom_navigation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as passing null and false to the
   * four-argument form.
   */
  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomNavigationBinding>inflateInternal(inflater, R.layout.bottom_navigation, null, false, component);
  }

  /**
   * Wraps a view already inflated from bottom_navigation, and the view must come from that layout
   * for the cast in the two-argument form to hold.
   */
  public static BottomNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomNavigationBinding)bind(component, view, R.layout.bottom_navigation);
  }
}
