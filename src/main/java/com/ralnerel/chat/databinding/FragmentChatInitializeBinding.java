/*
 * Declares the base binding for the fragment_chat_initialize layout. Its public fields expose the
 * container, title, description and error texts, the three edit fields, the start button and the
 * popiAct text. mChatViewModel holds the bound ChatViewModel, and a subclass supplies
 * setChatViewModel and the binding logic. FragmentChatBindingImpl receives an instance of this
 * type for its included initialize panel. The static inflate and bind overloads route to
 * ViewDataBinding with R.layout.fragment_chat_initialize.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.R;
import com.ralnerel.chat.ui.view.chat.ChatViewModel;

public abstract class FragmentChatInitializeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout chatInitializeContainer;

  @NonNull
  public final AppCompatTextView chatInitializeDescription;

  @NonNull
  public final AppCompatTextView chatInitializeError;

  @NonNull
  public final AppCompatEditText chatInitializeMobileNumber;

  @NonNull
  public final AppCompatEditText chatInitializeName;

  @NonNull
  public final AppCompatEditText chatInitializeQueryType;

  @NonNull
  public final AppCompatButton chatInitializeStart;

  @NonNull
  public final AppCompatTextView chatInitializeTitle;

  @NonNull
  public final AppCompatTextView popiAct;

  /**
   * This is null until setChatViewModel runs; the including FragmentChatBindingImpl passes in the
   * same model that it holds itself.
   */
  @Bindable
  protected ChatViewModel mChatViewModel;

  protected FragmentChatInitializeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout chatInitializeContainer,
      AppCompatTextView chatInitializeDescription, AppCompatTextView chatInitializeError,
      AppCompatEditText chatInitializeMobileNumber, AppCompatEditText chatInitializeName,
      AppCompatEditText chatInitializeQueryType, AppCompatButton chatInitializeStart,
      AppCompatTextView chatInitializeTitle, AppCompatTextView popiAct) {
    // The field count given by the subclass sizes the observer table for the LiveData that the
    // subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatInitializeContainer = chatInitializeContainer;
    this.chatInitializeDescription = chatInitializeDescription;
    this.chatInitializeError = chatInitializeError;
    this.chatInitializeMobileNumber = chatInitializeMobileNumber;
    this.chatInitializeName = chatInitializeName;
    this.chatInitializeQueryType = chatInitializeQueryType;
    this.chatInitializeStart = chatInitializeStart;
    this.chatInitializeTitle = chatInitializeTitle;
    this.popiAct = popiAct;
  }

  public abstract void setChatViewModel(@Nullable ChatViewModel chatViewModel);

  @Nullable
  public ChatViewModel getChatViewModel() {
    return mChatViewModel;
  }

  @NonNull
  public static FragmentChatInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, like the other overloads that are not deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatInitializeBinding>inflateInternal(inflater, R.layout.fragment_chat_initialize, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatInitializeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatInitializeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no layout params
    // from a container.
    return ViewDataBinding.<FragmentChatInitializeBinding>inflateInternal(inflater, R.layout.fragment_chat_initialize, null, false, component);
  }

  public static FragmentChatInitializeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatInitializeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_chat_initialize; the cast relies on the
    // library resolving that layout to this type.
    return (FragmentChatInitializeBinding)bind(component, view, R.layout.fragment_chat_initialize);
  }
}
