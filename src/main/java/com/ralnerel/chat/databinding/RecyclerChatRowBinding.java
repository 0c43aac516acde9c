/*
 * Gives typed access to the views of the recycler_chat_row layout, which holds four parallel
 * groups: incoming text, outgoing text, incoming image and outgoing image. Each group has a
 * ConstraintLayout container, a content view and a time label. One bindable Message variable feeds
 * the row. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind
 * with this layout id, and a subclass must implement setMessages to apply the message to these
 * views.
 */
package com.ralnerel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.R;
import com.ralnerel.chat.models.Message;

public abstract class RecyclerChatRowBinding extends ViewDataBinding {
    /**
     * Incoming image group: the image, its container and its time label. The next three fields
     * mirror this for outgoing images.
     */
    @NonNull
    public final AppCompatImageView chatImageIncoming;
    @NonNull
    public final ConstraintLayout chatImageIncomingContainer;
    @NonNull
    public final AppCompatTextView chatImageIncomingTime;
    @NonNull
    public final AppCompatImageView chatImageOutgoing;
    @NonNull
    public final ConstraintLayout chatImageOutgoingContainer;
    @NonNull
    public final AppCompatTextView chatImageOutgoingTime;
    /**
     * The text message groups follow the same pattern, with a content view, a container and a time
     * label for each direction.
     */
    @NonNull
    public final AppCompatTextView chatMessageIncoming;
    @NonNull
    public final ConstraintLayout chatMessageIncomingContainer;
    @NonNull
    public final AppCompatTextView chatMessageIncomingTime;
    @NonNull
    public final AppCompatTextView chatMessageOutgoing;
    @NonNull
    public final ConstraintLayout chatMessageOutgoingContainer;
    @NonNull
    public final AppCompatTextView chatMessageOutgoingTime;

    /**
     * Last message handed to setMessages. It is null until one is set, and getMessages returns it
     * unchanged.
     */
    @Bindable
    protected Message mMessages;

    /**
     * Parameters follow the alphabetical order of the field names. A subclass must pass views in
     * exactly this sequence, because many share a type and a swap would still compile.
     */
    protected RecyclerChatRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView chatImageIncoming, ConstraintLayout chatImageIncomingContainer,
            AppCompatTextView chatImageIncomingTime, AppCompatImageView chatImageOutgoing,
            ConstraintLayout chatImageOutgoingContainer, AppCompatTextView chatImageOutgoingTime,
            AppCompatTextView chatMessageIncoming, ConstraintLayout chatMessageIncomingContainer,
            AppCompatTextView chatMessageIncomingTime, AppCompatTextView chatMessageOutgoing,
            ConstraintLayout chatMessageOutgoingContainer, AppCompatTextView chatMessageOutgoingTime) {
        // _localFieldCount tells the base class how many observable local fields to track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatImageIncoming = chatImageIncoming;
        this.chatImageIncomingContainer = chatImageIncomingContainer;
        this.chatImageIncomingTime = chatImageIncomingTime;
        this.chatImageOutgoing = chatImageOutgoing;
        this.chatImageOutgoingContainer = chatImageOutgoingContainer;
        this.chatImageOutgoingTime = chatImageOutgoingTime;
        this.chatMessageIncoming = chatMessageIncoming;
        this.chatMessageIncomingContainer = chatMessageIncomingContainer;
        this.chatMessageIncomingTime = chatMessageIncomingTime;
        this.chatMessageOutgoing = chatMessageOutgoing;
        this.chatMessageOutgoingContainer = chatMessageOutgoingContainer;
        this.chatMessageOutgoingTime = chatMessageOutgoingTime;
    }

    /**
     * Left abstract so the concrete binding decides how a Message maps onto these views and when
     * the rebind runs.
     */
    public abstract void setMessages(@Nullable Message Messages);

    @Nullable
    public Message getMessages() {
        return mMessages;
    }

    @NonNull
    public static RecyclerChatRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot controls whether the row is added to
        // root or root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerChatRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation keys on R.layout.recycler_chat_row, which must be the layout that holds the
        // twelve views above.
        return ViewDataBinding.<RecyclerChatRowBinding>inflateInternal(inflater, R.layout.recycler_chat_row, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerChatRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given DataBindingComponent, passed as an Object.
     */
    @NonNull
    @Deprecated
    public static RecyclerChatRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root view is not attached and gets no container layout
        // parameters.
        return ViewDataBinding.<RecyclerChatRowBinding>inflateInternal(inflater, R.layout.recycler_chat_row, null, false, component);
    }

    public static RecyclerChatRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view to this layout with the given DataBindingComponent, passed as an Object.
     */
    @Deprecated
    public static RecyclerChatRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result, so the view must come from recycler_chat_row.
        return (RecyclerChatRowBinding)bind(component, view, R.layout.recycler_chat_row);
    }
}
