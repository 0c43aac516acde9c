/*
 * Declares the typed view holder that the generated subclass fills in. The constructor fixes the
 * transcript RecyclerView and the message AppCompatEditText, and the chat model is held in a
 * @Bindable field that setChatViewModel sets.
 */
package com.ralnerel.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.chat.ui.view.chat.ChatViewModel;

/**
 * Typed view holder for fragment_chat_active, included by fragment_chat as chatRequested.
 */
public abstract class FragmentChatActiveBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatActiveData;

  @NonNull
  public final AppCompatEditText chatActiveTypeMessage;

  /**
   * Stays null until setChatViewModel runs, and the subclass reads it again on each rebind.
   */
  @Bindable
  protected ChatViewModel mChatViewModel;

  protected FragmentChatActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatActiveData, AppCompatEditText chatActiveTypeMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatActiveData = chatActiveData;
    this.chatActiveTypeMessage = chatActiveTypeMessage;
  }

  public abstract void setChatViewModel(@Nullable ChatViewModel chatViewModel);
}
