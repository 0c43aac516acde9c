/*
 * Binds a ChatViewModel to the fragment_chat view tree. Each of three panels is visible only while
 * the view model's showScreen value equals that panel's screen, chatTitle is written into
 * chatMinimize, and the same view model and lifecycle owner are forwarded to the two included
 * bindings. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and recomputes only the
 * outputs whose mask matches. The included bindings are invalidated together with this one and are
 * executed at the end of each pass, after they have received the view model.
 */
package com.ralnerel.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.BR;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots in the bindings array. Slot 2 is the ConstraintLayout that hosts
        // the includes, and their bindings fill slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"fragment_chat_initialize", "fragment_chat_active"},
            new int[] {4, 5},
            new int[] {com.ralnerel.chat.R.layout.fragment_chat_initialize, com.ralnerel.chat.R.layout.fragment_chat_active});
        // These views are found by id rather than by binding tag: chatRequesting goes to slot 3,
        // chatClose to 6 and pulseNotify to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralnerel.chat.R.id.chat_requesting, 3);
        sViewsWithIds.put(com.ralnerel.chat.R.id.chatClose, 6);
        sViewsWithIds.put(com.ralnerel.chat.R.id.pulseNotify, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 8-entry array from the binding tags, the id table
        // and the include table; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of locally observed fields, matching ids 0 to 3 in onFieldChange. Slot
        // order differs from parameter order: chatMinimize comes from slot 1, while chatClose
        // comes from slot 6.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.ralnerel.chat.databinding.FragmentChatInitializeBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.ralnerel.chat.databinding.FragmentChatActiveBinding) bindings[5]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            );
        // Marks this as the containing binding, so a rebind requested by the included binding is
        // forwarded here and its bindings run through executeBindingsOn.
        setContainedBinding(this.chatInitialize);
        // mapBindings used binding tags to find slots 0, 1 and 2; clearing them leaves those views
        // with no binding markers.
        this.chatMinimize.setTag(null);
        setContainedBinding(this.chatRequested);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so that a later lookup or bind on the same view finds
        // it.
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones and replaces that
        // with only the invalidate-all bit, so the first pass computes every output.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone satisfies each mask tested in executeBindings (0x36, 0x32, 0x34 and
                // 0x30), so every output is recomputed.
                mDirtyFlags = 0x20L;
        }
        // The included bindings keep their own dirty flags, so each one has to be invalidated
        // separately.
        chatInitialize.invalidateAll();
        chatRequested.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A pass is pending if this binding, or either included binding, has any dirty bit set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatInitialize.hasPendingBindings()) {
            return true;
        }
        if (chatRequested.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than chatViewModel returns false and changes nothing, which tells
        // the caller that this layout does not declare that variable.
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
     * Every call, even one with the same model or with null, sets bit 0x10. Each mask in
     * executeBindings includes that bit, so the title, the panel visibility and the included
     * bindings are all refreshed.
     */
    public void setChatViewModel(@Nullable com.ralnerel.chat.ui.view.chat.ChatViewModel ChatViewModel) {
        this.mChatViewModel = ChatViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding's own chatViewModel property are notified before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.chatViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings also observe LiveData, so they receive the same owner and their
        // LiveData fields are observed for that owner's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        chatInitialize.setLifecycleOwner(lifecycleOwner);
        chatRequested.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 3 are the included bindings, 1 is chatTitle and 2 is showScreen; ids 1 and 2
        // are registered in executeBindings. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatInitialize((com.ralnerel.chat.databinding.FragmentChatInitializeBinding) object, fieldId);
            case 1 :
                return onChangeChatViewModelChatTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeChatViewModelShowScreen((androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ShowScreen>) object, fieldId);
            case 3 :
                return onChangeChatRequested((com.ralnerel.chat.databinding.FragmentChatActiveBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatInitialize(com.ralnerel.chat.databinding.FragmentChatInitializeBinding ChatInitialize, int fieldId) {
        // Only a whole-object change (BR._all) counts here; a change to a single property returns
        // false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatViewModelChatTitle(androidx.lifecycle.LiveData<java.lang.String> ChatViewModelChatTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatViewModelShowScreen(androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ShowScreen> ChatViewModelShowScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatRequested(com.ralnerel.chat.databinding.FragmentChatActiveBinding ChatRequested, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bits 0x1 and 0x8 appear in none of the masks tested in executeBindings, so
                    // these changes only cause a pass in which the included bindings are executed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are taken and cleared under the lock, a change that arrives during
            // this pass sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.ralnerel.chat.ui.view.chat.ShowScreen> chatViewModelShowScreen = null;
        java.lang.String chatViewModelChatTitleGetValue = null;
        // The view model is read once into a local, so the whole pass uses a single model even if
        // setChatViewModel runs in the meantime.
        com.ralnerel.chat.ui.view.chat.ChatViewModel chatViewModel = mChatViewModel;
        androidx.lifecycle.LiveData<java.lang.String> chatViewModelChatTitle = null;
        int chatViewModelShowScreenEqualsShowScreenRequestingScreenViewVISIBLEViewGONE = 0;
        int chatViewModelShowScreenEqualsShowScreenRequestedScreenViewVISIBLEViewGONE = 0;
        boolean chatViewModelShowScreenEqualsShowScreenRequestingScreen = false;
        boolean chatViewModelShowScreenEqualsShowScreenHomeScreen = false;
        boolean chatViewModelShowScreenEqualsShowScreenRequestedScreen = false;
        int chatViewModelShowScreenEqualsShowScreenHomeScreenViewVISIBLEViewGONE = 0;
        com.ralnerel.chat.ui.view.chat.ShowScreen chatViewModelShowScreenGetValue = null;

        // 0x36 is the union of the title mask 0x32 and the screen mask 0x34.
        if ((dirtyFlags & 0x36L) != 0) {


            if ((dirtyFlags & 0x32L) != 0) {
                    if (chatViewModel != null) {
                        // read ChatViewModel.chatTitle
                        chatViewModelChatTitle = chatViewModel.getChatTitle();
                    }
                    // Moves the observer held under id 1 onto the current chatTitle LiveData. With
                    // a null view model this passes null, which drops the old observer, and the
                    // title then becomes null.
                    updateLiveDataRegistration(1, chatViewModelChatTitle);


                    if (chatViewModelChatTitle != null) {
                        // read ChatViewModel.chatTitle.getValue()
                        chatViewModelChatTitleGetValue = chatViewModelChatTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (chatViewModel != null) {
                        // read ChatViewModel.showScreen
                        chatViewModelShowScreen = chatViewModel.getShowScreen();
                    }
                    // Does the same for showScreen under id 2.
                    updateLiveDataRegistration(2, chatViewModelShowScreen);


                    if (chatViewModelShowScreen != null) {
                        // read ChatViewModel.showScreen.getValue()
                        chatViewModelShowScreenGetValue = chatViewModelShowScreen.getValue();
                    }


                    // A null LiveData or a null value leaves all three booleans false, so all
                    // three panels become GONE.
                    if (chatViewModelShowScreenGetValue != null) {
                        // read ChatViewModel.showScreen.getValue().equals(RequestedScreen)
                        chatViewModelShowScreenEqualsShowScreenRequestedScreen = chatViewModelShowScreenGetValue.equals(com.ralnerel.chat.ui.view.chat.ShowScreen.RequestedScreen);
                        // read ChatViewModel.showScreen.getValue().equals(RequestingScreen)
                        chatViewModelShowScreenEqualsShowScreenRequestingScreen = chatViewModelShowScreenGetValue.equals(com.ralnerel.chat.ui.view.chat.ShowScreen.RequestingScreen);
                        // read ChatViewModel.showScreen.getValue().equals(HomeScreen)
                        chatViewModelShowScreenEqualsShowScreenHomeScreen = chatViewModelShowScreenGetValue.equals(com.ralnerel.chat.ui.view.chat.ShowScreen.HomeScreen);
                    }
                // These bits go only into the local copy and record which way each comparison
                // went, as listed in the flag mapping; mDirtyFlags itself is not changed.
                if((dirtyFlags & 0x34L) != 0) {
                    if(chatViewModelShowScreenEqualsShowScreenRequestedScreen) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(chatViewModelShowScreenEqualsShowScreenRequestingScreen) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(chatViewModelShowScreenEqualsShowScreenHomeScreen) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // For example, a showScreen value of RequestingScreen makes chatRequesting
                    // VISIBLE and both included roots GONE; with HomeScreen, only chatInitialize's
                    // root is shown.
                    chatViewModelShowScreenEqualsShowScreenRequestedScreenViewVISIBLEViewGONE = ((chatViewModelShowScreenEqualsShowScreenRequestedScreen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    chatViewModelShowScreenEqualsShowScreenRequestingScreenViewVISIBLEViewGONE = ((chatViewModelShowScreenEqualsShowScreenRequestingScreen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    chatViewModelShowScreenEqualsShowScreenHomeScreenViewVISIBLEViewGONE = ((chatViewModelShowScreenEqualsShowScreenHomeScreen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The model is pushed whenever it changes or everything is invalidated, so the included
        // bindings have it before they execute below.
        if ((dirtyFlags & 0x30L) != 0) {

            this.chatInitialize.setChatViewModel(chatViewModel);
            this.chatRequested.setChatViewModel(chatViewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Visibility is applied to the roots of the included layouts, not to the views inside
            // them.
            this.chatInitialize.getRoot().setVisibility(chatViewModelShowScreenEqualsShowScreenHomeScreenViewVISIBLEViewGONE);
            this.chatRequested.getRoot().setVisibility(chatViewModelShowScreenEqualsShowScreenRequestedScreenViewVISIBLEViewGONE);
            this.chatRequesting.setVisibility(chatViewModelShowScreenEqualsShowScreenRequestingScreenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null title, for example from a null view model or a null chatTitle, is passed
            // straight through to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatMinimize, chatViewModelChatTitleGetValue);
        }
        // The included bindings run last, so they use the view model assigned earlier in this
        // pass.
        executeBindingsOn(chatInitialize);
        executeBindingsOn(chatRequested);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatInitialize
        flag 1 (0x2L): chatViewModel.chatTitle
        flag 2 (0x4L): chatViewModel.showScreen
        flag 3 (0x8L): chatRequested
        flag 4 (0x10L): chatViewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): showScreen is not RequestingScreen
        flag 7 (0x80L): showScreen is RequestingScreen
        flag 8 (0x100L): showScreen is not HomeScreen
        flag 9 (0x200L): showScreen is HomeScreen
        flag 10 (0x400L): showScreen is not RequestedScreen
        flag 11 (0x800L): showScreen is RequestedScreen
    flag mapping end*/
}
