/*
 * Applies a ChatViewModel to the initialize panel. The chatDescription LiveData sets the
 * description text. The chatState LiveData enables the name, mobile number and query type fields
 * and the start button only while its value is ChatState.CanRequestChat. Setting the model, or a
 * LiveData change, marks bits in mDirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears those bits under the lock, re-registers observers on the LiveData it reads and
 * updates only the views whose mask matches. The title, error and popiAct views are located but
 * receive no values here.
 */
package com.ralnerel.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.BR;

public class FragmentChatInitializeBindingImpl extends FragmentChatInitializeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. sViewsWithIds maps the three views found by id to slots
        // 6, 7 and 8, while slots 0 to 5 are found by binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralnerel.chat.R.id.chatInitializeTitle, 6);
        sViewsWithIds.put(com.ralnerel.chat.R.id.chatInitializeError, 7);
        sViewsWithIds.put(com.ralnerel.chat.R.id.popiAct, 8);
    }

    public FragmentChatInitializeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentChatInitializeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: 0 for chatDescription and 1 for chatState. Slots do not follow
        // parameter order; for example, the name field is slot 2 and the mobile number is slot 3.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the binding tags on the six views that mapBindings located by tag.
        this.chatInitializeContainer.setTag(null);
        this.chatInitializeDescription.setTag(null);
        this.chatInitializeMobileNumber.setTag(null);
        this.chatInitializeName.setTag(null);
        this.chatInitializeQueryType.setTag(null);
        this.chatInitializeStart.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, so the first pass sets both the
        // description and the enabled state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks, 0xd and 0xe. There are no included bindings, so nothing
                // else needs invalidating.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only chatViewModel is accepted; any other id returns false and leaves the state
        // unchanged.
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
     * FragmentChatBindingImpl calls this on every pass in which its own view model bit or its
     * invalidate-all bit is set. Bit 0x4 then makes both outputs recompute.
     */
    public void setChatViewModel(@Nullable com.ralnerel.chat.ui.view.chat.ChatViewModel ChatViewModel) {
        this.mChatViewModel = ChatViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chatViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls in executeBindings; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatViewModelChatDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChatViewModelChatState((androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ChatState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatViewModelChatDescription(androidx.lifecycle.LiveData<java.lang.String> ChatViewModelChatDescription, int fieldId) {
        // Only BR._all, meaning the whole LiveData value, counts as a change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatViewModelChatState(androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ChatState> ChatViewModelChatState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock means a change during this pass schedules a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> chatViewModelChatDescription = null;
        java.lang.String chatViewModelChatDescriptionGetValue = null;
        com.ralnerel.chat.ui.view.chat.ChatViewModel chatViewModel = mChatViewModel;
        boolean chatViewModelChatStateChatStateCanRequestChat = false;
        androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ChatState> chatViewModelChatState = null;
        com.ralnerel.chat.ui.view.chat.ChatState chatViewModelChatStateGetValue = null;
        boolean chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (chatViewModel != null) {
                        // read ChatViewModel.chatDescription
                        chatViewModelChatDescription = chatViewModel.getChatDescription();
                    }
                    // Moves the observer under id 0 onto the current description LiveData; null
                    // unregisters it.
                    updateLiveDataRegistration(0, chatViewModelChatDescription);


                    if (chatViewModelChatDescription != null) {
                        // read ChatViewModel.chatDescription.getValue()
                        chatViewModelChatDescriptionGetValue = chatViewModelChatDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (chatViewModel != null) {
                        // read ChatViewModel.chatState
                        chatViewModelChatState = chatViewModel.getChatState();
                    }
                    // Does the same for chatState under id 1.
                    updateLiveDataRegistration(1, chatViewModelChatState);


                    // A null view model, LiveData or value leaves the state null, which makes the
                    // reference check below false and disables all four inputs.
                    if (chatViewModelChatState != null) {
                        // read ChatViewModel.chatState.getValue()
                        chatViewModelChatStateGetValue = chatViewModelChatState.getValue();
                    }


                    // read ChatViewModel.chatState.getValue() == ChatState.CanRequestChat
                    chatViewModelChatStateChatStateCanRequestChat = (chatViewModelChatStateGetValue) == (com.ralnerel.chat.ui.view.chat.ChatState.CanRequestChat);
                // 0x10 and 0x20 go only into the local copy and record which way the check went.
                if((dirtyFlags & 0xeL) != 0) {
                    if(chatViewModelChatStateChatStateCanRequestChat) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // For example, a chatState value of CanRequestChat yields true and enables the
                    // four inputs; any other value yields false.
                    chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse = ((chatViewModelChatStateChatStateCanRequestChat) ? (true) : (false));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null description is passed straight through to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatInitializeDescription, chatViewModelChatDescriptionGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // All four inputs share one value, so they are always enabled or disabled together.
            this.chatInitializeMobileNumber.setEnabled(chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse);
            this.chatInitializeName.setEnabled(chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse);
            this.chatInitializeQueryType.setEnabled(chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse);
            this.chatInitializeStart.setEnabled(chatViewModelChatStateChatStateCanRequestChatBooleanTrueBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatViewModel.chatDescription
        flag 1 (0x2L): chatViewModel.chatState
        flag 2 (0x4L): chatViewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): chatState is not CanRequestChat
        flag 5 (0x20L): chatState is CanRequestChat
    flag mapping end*/
}
