/*
 * Declares the base binding for the fragment_chat layout. Its public fields expose the close and
 * minimize controls, the requesting view, the pulse image and two nested bindings for included
 * layouts. mChatViewModel holds the bound ChatViewModel, which a subclass applies through
 * setChatViewModel. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_chat, so callers get the concrete
 * subclass from the data binding library instead of constructing one.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.R;
import com.ralnerel.chat.ui.view.chat.ChatViewModel;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatClose;

  @NonNull
  public final FragmentChatInitializeBinding chatInitialize;

  @NonNull
  public final AppCompatTextView chatMinimize;

  @NonNull
  public final FragmentChatActiveBinding chatRequested;

  @NonNull
  public final View chatRequesting;

  @NonNull
  public final AppCompatImageView pulseNotify;

  /**
   * In the shown code only the subclass setChatViewModel writes this, so getChatViewModel returns
   * null until a model is set.
   */
  @Bindable
  protected ChatViewModel mChatViewModel;

  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatClose, FragmentChatInitializeBinding chatInitialize,
      AppCompatTextView chatMinimize, FragmentChatActiveBinding chatRequested, View chatRequesting,
      AppCompatImageView pulseNotify) {
    // _localFieldCount sizes the table of observed fields under which the subclass registers its
    // LiveData and nested bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatClose = chatClose;
    this.chatInitialize = chatInitialize;
    this.chatMinimize = chatMinimize;
    this.chatRequested = chatRequested;
    this.chatRequesting = chatRequesting;
    this.pulseNotify = pulseNotify;
  }

  public abstract void setChatViewModel(@Nullable ChatViewModel chatViewModel);

  @Nullable
  public ChatViewModel getChatViewModel() {
    return mChatViewModel;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component makes this behave like the deprecated overload
    // called with that global component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and is not attached, so no layout params come from a
    // container; the caller adds the root view itself.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from fragment_chat; the cast relies on the library
    // resolving that layout to this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
