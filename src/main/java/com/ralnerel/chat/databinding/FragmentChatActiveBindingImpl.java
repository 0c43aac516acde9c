/*
 * Keeps a bit set of pending changes and applies them in executeBindings. setChatViewModel marks
 * the model dirty and invalidateAll marks everything. A change to the model's chatMessageHint
 * LiveData comes back through onFieldChange as bit 0, and each of these leads to a rebind.
 * executeBindings takes and clears the bits under the lock and re-reads the model. It then
 * re-registers the hint LiveData as observed field 0 and sets the adapter and the hint only for
 * the bits that call for them.
 */
package com.ralnerel.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.BR;

/**
 * Binds fragment_chat_active to ChatViewModel: the transcript list shows the model's chatAdapter,
 * and the message field's hint follows chatMessageHint.
 */
public class FragmentChatActiveBindingImpl extends FragmentChatActiveBinding  {

    /**
     * Both are null because the layout includes no other layouts, and mapBindings finds every kept
     * view by its binding tag rather than by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChatActiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the transcript list and 2 the message field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentChatActiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: id 0 is chatViewModel.chatMessageHint.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        this.chatActiveData.setTag(null);
        this.chatActiveTypeMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, which lets DataBindingUtil.getBinding
        // find it later.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, so the first pass runs every branch even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns false for any id but BR.chatViewModel, so a caller can tell that the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chatViewModel == variableId) {
            setChatViewModel((com.ralnerel.chat.ui.view.chat.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is accepted; the next pass then sets a null adapter and drops the hint
     * observation.
     */
    public void setChatViewModel(@Nullable com.ralnerel.chat.ui.view.chat.ChatViewModel ChatViewModel) {
        this.mChatViewModel = ChatViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatViewModelChatMessageHint((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatViewModelChatMessageHint(androidx.lifecycle.LiveData<java.lang.String> ChatViewModelChatMessageHint, int fieldId) {
        // Any change to the observed LiveData arrives as BR._all, which marks bit 0 and asks for a
        // rebind; other ids are ignored.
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
        // Taking and clearing the flags in one locked step means a change that lands during this
        // pass sets new bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralnerel.chat.ui.view.chat.ChatViewModel chatViewModel = mChatViewModel;
        androidx.lifecycle.LiveData<java.lang.String> chatViewModelChatMessageHint = null;
        java.lang.String chatViewModelChatMessageHintGetValue = null;
        com.ralnerel.chat.ui.adapters.ChatAdapter chatViewModelChatAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (chatViewModel != null) {
                // read ChatViewModel.chatMessageHint
                chatViewModelChatMessageHint = chatViewModel.getChatMessageHint();
            }
            // Moves observation to the current model's hint LiveData, or stops observing when it
            // is null, so a replaced model's old hint no longer triggers rebinds.
            updateLiveDataRegistration(0, chatViewModelChatMessageHint);

            if (chatViewModelChatMessageHint != null) {
                // read ChatViewModel.chatMessageHint.getValue()
                chatViewModelChatMessageHintGetValue = chatViewModelChatMessageHint.getValue();
            }
        }
        // Leaves out bit 0, so a new hint alone does not reset the list. After a hint is posted
        // the flags are 0x1, 0x1 & 0x6 is 0, and only the hint branch below runs.
        if ((dirtyFlags & 0x6L) != 0) {
            if (chatViewModel != null) {
                // read ChatViewModel.chatAdapter
                chatViewModelChatAdapter = chatViewModel.getChatAdapter();
            }
            this.chatActiveData.setAdapter(chatViewModelChatAdapter);
        }
        // Until a hint message arrives, the field keeps the hint the fragment gave it.
        if ((dirtyFlags & 0x7L) != 0 && chatViewModelChatMessageHintGetValue != null) {
            this.chatActiveTypeMessage.setHint(chatViewModelChatMessageHintGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatViewModel.chatMessageHint
        flag 1 (0x2L): chatViewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
