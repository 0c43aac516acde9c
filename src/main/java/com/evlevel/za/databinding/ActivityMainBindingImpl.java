/*
 * Binds the main screen layout, a drawer with balance tiles, bonus progress bars and login buttons
 * plus four nested layouts, to five settable values and three observed LiveData flags. Each
 * setter, nested-binding change or LiveData change raises a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes all bits at once under the object lock, derives colours,
 * texts, visibility and progress from the current values, and writes only the view groups whose
 * bits were raised. The view model, balance, betslip flag, platform switch and adapter are pushed
 * into the nested bindings before those run their own pass. Every read or write of the flag words
 * happens inside synchronized(this).
 */
package com.evlevel.za.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evlevel.za.R;
import com.evlevel.za.classes.CustomViewBindingKt;
import com.evlevel.za.models.BalanceResponse;
import com.evlevel.za.models.Data;
import com.evlevel.za.platformswitch.SwitchPlatform;
import com.evlevel.za.ui.adapters.DropDownAdapter;
import com.evlevel.za.ui.views.activities.MainViewModel;

/**
 * Concrete binding implementation for the activity_main.xml layout.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 38 is the total number of view slots that mapBindings fills; the constructor passes the
        // same count, so the two must stay equal.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // Slot 0, the root CoordinatorLayout later held as mainFullScreen, contains three included
        // layouts placed in slots 25 to 27. Slot 1, the DrawerLayout, contains the app bar in slot
        // 24. Names, slot numbers and layout ids are matched by position, so the three arrays must
        // keep the same order.
        sIncludes.setIncludes(0, new String[]{"general_picker", "ralnerel_maintenance", "network_error_fail"}, new int[]{25, 26, 27}, new int[]{R.layout.general_picker, R.layout.ralnerel_maintenance, R.layout.network_error_fail});
        sIncludes.setIncludes(1, new String[]{"app_bar_main"}, new int[]{24}, new int[]{R.layout.app_bar_main});
        // Views listed here are found by their resource id and placed in slots 28 to 37. The
        // constructor casts those slots to the navigation view, containers, list and selector
        // fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 28);
        sViewsWithIds.put(R.id.mainCashContainer, 29);
        sViewsWithIds.put(R.id.mainBonusContainer, 30);
        sViewsWithIds.put(R.id.leftNavItems, 31);
        sViewsWithIds.put(R.id.languageContainer, 32);
        sViewsWithIds.put(R.id.languageSelectorMain, 33);
        sViewsWithIds.put(R.id.languageSelector, 34);
        sViewsWithIds.put(R.id.oddsContainer, 35);
        sViewsWithIds.put(R.id.oddsSelectorMain, 36);
        sViewsWithIds.put(R.id.oddsSelector, 37);
    }

    /* dirty flag bits
        0x1L: mainMaintenanceContainer
        0x2L: drop
        0x4L: activityMainBar
        0x8L: isSynapse.isSynapseEnabled
        0x10L: mainViewModel.isBalanceHidden
        0x20L: mainNetwork
        0x40L: mainViewModel.isLoggedIn
        0x80L: showBetslip
        0x100L: isSynapse
        0x200L: balance
        0x400L: mainViewModel
        0x800L: adapter
        0x1000L: full rebind
       higher bits in both words select branches within executeBindings */
    private long mDirtyFlags = -1L;
    /**
     * Second word of dirty bits, used only for branch bits that did not fit in mDirtyFlags. It
     * starts with every bit set, but the constructor's call to invalidateAll clears it to 0.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the root view tree and fills a 38-slot array using sIncludes and
     * sViewsWithIds. The private constructor then unpacks that array into typed fields.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local field ids tracked for change callbacks, matching cases 0 to 6
        // in onFieldChange. Each array slot is cast to the type the parent expects, so a slot
        // number changed in the static tables must change here too, or the cast fails at
        // inflation.
        super(bindingComponent, root, 7
            , (com.evlevel.za.databinding.AppBarMainBinding) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.evlevel.za.databinding.GeneralPickerBinding) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (android.widget.ExpandableListView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.evlevel.za.databinding.RalnerelMaintenanceBinding) bindings[26]
            , (com.evlevel.za.databinding.NetworkErrorFailBinding) bindings[27]
            , (com.google.android.material.navigation.NavigationView) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Registers the nested app bar binding as part of this one. The same is done for the
        // picker, maintenance and network bindings below, so changes in them can come back through
        // onFieldChange.
        setContainedBinding(this.activityMainBar);
        // mapBindings has already placed these views in the array, so the tags it matched on are
        // cleared.
        this.bonusContainer.setTag(null);
        this.bonusTitle.setTag(null);
        this.bonusTotal.setTag(null);
        this.cashContainer.setTag(null);
        this.cashTitle.setTag(null);
        this.cashTotal.setTag(null);
        this.drawerBalanceShow.setTag(null);
        this.drawerBonusInactive.setTag(null);
        this.drawerBonusMore.setTag(null);
        this.drawerBonusTotalPercent.setTag(null);
        this.drawerLayout.setTag(null);
        this.drawerLogin.setTag(null);
        this.drawerRegister.setTag(null);
        this.drawerSportBonusInactive.setTag(null);
        this.drawerSportBonusMore.setTag(null);
        this.drawerSportBonusTotalPercent.setTag(null);
        this.drawerToggleButtons.setTag(null);
        setContainedBinding(this.drop);
        this.freeContainer.setTag(null);
        this.freeTitle.setTag(null);
        this.freeTotal.setTag(null);
        this.mainFullScreen.setTag(null);
        setContainedBinding(this.mainMaintenanceContainer);
        setContainedBinding(this.mainNetwork);
        this.sportBonusContainer.setTag(null);
        this.sportBonusTitle.setTag(null);
        this.sportBonusTotal.setTag(null);
        // The root is tagged with this binding so it can be found from the view. invalidateAll
        // comes last so the first pass runs only after every field above is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1000 is the full-rebind bit and is part of every mask tested in executeBindings, so
        // the next pass recomputes and writes every view group. The second word is zeroed because
        // its bits are only set during a pass, as branch bits.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Nested bindings are invalidated too, so a full rebind redraws them as well.
        // requestRebind then schedules the pass.
        activityMainBar.invalidateAll();
        drop.invalidateAll();
        mainMaintenanceContainer.invalidateAll();
        mainNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Both words are read under the lock, then each nested binding is asked outside it;
        // pending work anywhere returns true. Example: after only setAdapter, bit 0x800 is set, so
        // the first check returns true without asking the nested bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (activityMainBar.hasPendingBindings()) {
            return true;
        }
        if (drop.hasPendingBindings()) {
            return true;
        }
        if (mainMaintenanceContainer.hasPendingBindings()) {
            return true;
        }
        if (mainNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a numeric variable id to its typed setter, and that setter passes the same id to
        // notifyPropertyChanged. An unknown id changes nothing and returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setShowBetslip((Boolean) variable);
        }
        else if (5 == variableId) {
            setIsSynapse((SwitchPlatform) variable);
        }
        else if (2 == variableId) {
            setBalance((BalanceResponse) variable);
        }
        else if (6 == variableId) {
            setMainViewModel((MainViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((DropDownAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBetslip(@Nullable Boolean ShowBetslip) {
        // All five setters share one pattern: store the value, raise its dirty bit under the lock,
        // notify listeners with the id used in setVariable, and schedule a rebind. Calls made
        // before the pass coalesce into one executeBindings because bits are OR-ed. Example:
        // setBalance followed by setAdapter leaves 0x200 | 0x800 = 0xA00.
        this.mShowBetslip = ShowBetslip;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsSynapse(@Nullable SwitchPlatform IsSynapse) {
        this.mIsSynapse = IsSynapse;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setBalance(@Nullable BalanceResponse Balance) {
        this.mBalance = Balance;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMainViewModel(@Nullable MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable DropDownAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every nested binding, so LiveData they observe follows the
        // same lifecycle as this binding's own.
        super.setLifecycleOwner(lifecycleOwner);
        activityMainBar.setLifecycleOwner(lifecycleOwner);
        drop.setLifecycleOwner(lifecycleOwner);
        mainMaintenanceContainer.setLifecycleOwner(lifecycleOwner);
        mainNetwork.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration. 3, 4 and 6 come from the
        // updateLiveDataRegistration calls in executeBindings, and 0, 1, 2 and 5 belong to the
        // nested bindings, as the casts show. Each handler raises the matching low dirty bit and
        // returns true so a rebind follows; an unmatched slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMainMaintenanceContainer((com.evlevel.za.databinding.RalnerelMaintenanceBinding) object, fieldId);
            case 1 :
                return onChangeDrop((com.evlevel.za.databinding.GeneralPickerBinding) object, fieldId);
            case 2 :
                return onChangeActivityMainBar((com.evlevel.za.databinding.AppBarMainBinding) object, fieldId);
            case 3 :
                return onChangeIsSynapseIsSynapseEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMainViewModelIsBalanceHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeMainNetwork((com.evlevel.za.databinding.NetworkErrorFailBinding) object, fieldId);
            case 6 :
                return onChangeMainViewModelIsLoggedIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainMaintenanceContainer(com.evlevel.za.databinding.RalnerelMaintenanceBinding MainMaintenanceContainer, int fieldId) {
        // Only fieldId 0 is treated as a change. Any other field id reported for this object
        // returns false, and no bit is raised for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrop(com.evlevel.za.databinding.GeneralPickerBinding Drop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityMainBar(com.evlevel.za.databinding.AppBarMainBinding ActivityMainBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x8, which is part of both 0x1108 and 0x1308, so the next pass recomputes the
     * platform colours and drawables and reselects the bonus data sources.
     */
    private boolean onChangeIsSynapseIsSynapseEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsSynapseIsSynapseEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x10, which is covered by 0x1410 and 0x1450, so the input type of the totals, the
     * show-balance button and the toggle buttons are recomputed.
     */
    private boolean onChangeMainViewModelIsBalanceHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainViewModelIsBalanceHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainNetwork(com.evlevel.za.databinding.NetworkErrorFailBinding MainNetwork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x40, which is covered by 0x1440 and 0x1450, so the login, register, cash and
     * free-bet visibility is recomputed.
     */
    private boolean onChangeMainViewModelIsLoggedIn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainViewModelIsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Both words are copied and zeroed in one locked step. A change that arrives during the
        // pass raises fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Fields are read once into locals, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        java.lang.Boolean showBetslip = mShowBetslip;
        SwitchPlatform isSynapse = mIsSynapse;
        BalanceResponse balance = mBalance;
        MainViewModel mainViewModel = mMainViewModel;
        DropDownAdapter adapter = mAdapter;
        // Both counts stay 0 unless the platform block near the end assigns them.
        int casinoInactiveCount = 0;
        int sportInactiveCount = 0;

        int bonusTitleColor;
        Drawable bonusContainerBackground;
        boolean synapseEnabled;
        Drawable bonusTitleDrawableEnd;
        Drawable sportBonusTitleDrawableEnd;
        Drawable sportBonusContainerBackground;
        boolean notSynapse;
        Drawable freeTitleDrawableEnd;
        int freeTitleColor;
        Drawable freeContainerBackground;
        int cashTotalColor;
        Drawable cashTitleDrawableEnd;
        int freeTotalColor;
        Drawable drawerSportBonusMoreDrawable;
        Drawable drawerBalanceShowBackground;
        Drawable drawerBonusMoreDrawable;
        int sportBonusTotalColor;
        int sportBonusTitleColor;
        int drawerBalanceShowColor;
        int cashTitleColor;
        Drawable cashContainerBackground;
        int bonusTotalColor;
        // 0x1308 is full rebind, balance, isSynapse and isSynapseEnabled. Balance is included
        // because the bonus values chosen near the end depend on synapseEnabled as well as on
        // Data, so the flag must be read again whenever only the balance changes.
        if ((dirtyFlags & 0x1308L) != 0) {
                // read isSynapse.isSynapseEnabled
                MutableLiveData<Boolean> isSynapseEnabled = (isSynapse != null) ? isSynapse.isSynapseEnabled() : null;
                // The current LiveData is registered under slot 3, so a later change to it arrives
                // as onFieldChange case 3 and raises 0x8. Calling this on every pass keeps slot 3
                // pointed at the LiveData of whichever SwitchPlatform is set.
                updateLiveDataRegistration(3, isSynapseEnabled);
                // safeUnbox reads a missing LiveData or a null value as false, so an unset
                // platform gets the non-synapse styling.
                synapseEnabled = ViewDataBinding.safeUnbox((isSynapseEnabled != null) ? isSynapseEnabled.getValue() : null);

                // Branch bits come in pairs, one for the true case and one for the false case,
                // spread over both words. Later blocks in this pass test some of them to decide
                // which Data fields to read.
                if ((dirtyFlags & 0x1108L) != 0) {
                        if (synapseEnabled) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x1000000000L;
                                dirtyFlags |= 0x4000000000L;
                                dirtyFlags |= 0x40000000000L;
                                dirtyFlags |= 0x100000000000000L;
                                dirtyFlags |= 0x400000000000000L;
                                dirtyFlags |= 0x4000000000000000L;

                                dirtyFlags_1 |= 0x400L;
                                dirtyFlags_1 |= 0x1000L;
                                dirtyFlags_1 |= 0x4000L;
                                dirtyFlags_1 |= 0x10000L;
                                dirtyFlags_1 |= 0x100000L;
                                dirtyFlags_1 |= 0x400000L;
                                dirtyFlags_1 |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x2000000000L;
                                dirtyFlags |= 0x20000000000L;
                                dirtyFlags |= 0x80000000000000L;
                                dirtyFlags |= 0x200000000000000L;
                                dirtyFlags |= 0x2000000000000000L;

                                dirtyFlags_1 |= 0x200L;
                                dirtyFlags_1 |= 0x800L;
                                dirtyFlags_1 |= 0x2000L;
                                dirtyFlags_1 |= 0x8000L;
                                dirtyFlags_1 |= 0x80000L;
                                dirtyFlags_1 |= 0x200000L;
                                dirtyFlags_1 |= 0x800000L;
                        }
                }
                // These bits select the bonus sources. True sets 0x10000000000000 and dirtyFlags_1
                // 0x40 and 0x100, which lead to reads of the playthrough percent, the playthrough
                // text and sportBonusBalancePercent. False sets 0x8000000000000 and dirtyFlags_1
                // 0x20 and 0x80, which lead to reads of the bonus percentage, the bonus text and
                // sportBonusBalancePercentage.
                if ((dirtyFlags & 0x1308L) != 0) {
                        if (synapseEnabled) {
                                dirtyFlags |= 0x10000000000000L;
                                dirtyFlags_1 |= 0x40L;
                                dirtyFlags_1 |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000L;
                                dirtyFlags_1 |= 0x20L;
                                dirtyFlags_1 |= 0x80L;
                        }
                }
                // Styles are computed only when the platform or its flag changed (0x1108). Each
                // one picks the synapse resource when the flag is on and the default otherwise;
                // for example, cashContainer gets button_primary_grey_synapse or
                // button_primary_grey. The drawerBalanceShow background and colour are the same in
                // both cases.
                if ((dirtyFlags & 0x1108L) != 0) {
                        cashContainerBackground = (synapseEnabled) ? (AppCompatResources.getDrawable(cashContainer.getContext(), R.drawable.button_primary_grey_synapse)) : (AppCompatResources.getDrawable(cashContainer.getContext(), R.drawable.button_primary_grey));
                        freeContainerBackground = (synapseEnabled) ? (AppCompatResources.getDrawable(freeContainer.getContext(), R.drawable.button_primary_grey_synapse)) : (AppCompatResources.getDrawable(freeContainer.getContext(), R.drawable.button_primary_grey));
                        sportBonusTitleDrawableEnd = (synapseEnabled) ? (AppCompatResources.getDrawable(sportBonusTitle.getContext(), R.drawable.refresh_dark)) : (AppCompatResources.getDrawable(sportBonusTitle.getContext(), R.drawable.refresh));
                        cashTotalColor = (synapseEnabled) ? (getColorFromResource(cashTotal, R.color.synapseDarkGrey)) : (getColorFromResource(cashTotal, R.color.colorWhite));
                        freeTitleDrawableEnd = (synapseEnabled) ? (AppCompatResources.getDrawable(freeTitle.getContext(), R.drawable.refresh_dark)) : (AppCompatResources.getDrawable(freeTitle.getContext(), R.drawable.refresh));
                        bonusContainerBackground = (synapseEnabled) ? (AppCompatResources.getDrawable(bonusContainer.getContext(), R.drawable.button_primary_grey_synapse)) : (AppCompatResources.getDrawable(bonusContainer.getContext(), R.drawable.button_primary_grey));
                        bonusTotalColor = (synapseEnabled) ? (getColorFromResource(bonusTotal, R.color.synapseDarkGrey)) : (getColorFromResource(bonusTotal, R.color.colorWhite));
                        drawerSportBonusMoreDrawable = (synapseEnabled) ? (AppCompatResources.getDrawable(drawerSportBonusMore.getContext(), R.drawable.information_outline)) : (AppCompatResources.getDrawable(drawerSportBonusMore.getContext(), R.drawable.information_outline_white));
                        bonusTitleColor = (synapseEnabled) ? (getColorFromResource(bonusTitle, R.color.colorCasinoBlue)) : (getColorFromResource(bonusTitle, R.color.colorWhite));
                        drawerBalanceShowBackground = AppCompatResources.getDrawable(drawerBalanceShow.getContext(), R.drawable.button_primary_grey);
                        drawerBonusMoreDrawable = (synapseEnabled) ? (AppCompatResources.getDrawable(drawerBonusMore.getContext(), R.drawable.information_outline)) : (AppCompatResources.getDrawable(drawerBonusMore.getContext(), R.drawable.information_outline_white));
                        sportBonusContainerBackground = (synapseEnabled) ? (AppCompatResources.getDrawable(sportBonusContainer.getContext(), R.drawable.button_primary_grey_synapse)) : (AppCompatResources.getDrawable(sportBonusContainer.getContext(), R.drawable.button_primary_grey));
                        bonusTitleDrawableEnd = (synapseEnabled) ? (AppCompatResources.getDrawable(bonusTitle.getContext(), R.drawable.refresh_dark)) : (AppCompatResources.getDrawable(bonusTitle.getContext(), R.drawable.refresh));
                        sportBonusTotalColor = (synapseEnabled) ? (getColorFromResource(sportBonusTotal, R.color.synapseDarkGrey)) : (getColorFromResource(sportBonusTotal, R.color.colorWhite));
                        sportBonusTitleColor = (synapseEnabled) ? (getColorFromResource(sportBonusTitle, R.color.colorAccent)) : (getColorFromResource(sportBonusTitle, R.color.colorWhite));
                        drawerBalanceShowColor = getColorFromResource(drawerBalanceShow, R.color.colorWhite);
                        freeTotalColor = (synapseEnabled) ? (getColorFromResource(freeTotal, R.color.synapseDarkGrey)) : (getColorFromResource(freeTotal, R.color.colorWhite));
                        cashTitleColor = (synapseEnabled) ? (getColorFromResource(cashTitle, R.color.colorAccent)) : (getColorFromResource(cashTitle, R.color.colorWhite));
                        cashTitleDrawableEnd = (synapseEnabled) ? (AppCompatResources.getDrawable(cashTitle.getContext(), R.drawable.refresh_dark)) : (AppCompatResources.getDrawable(cashTitle.getContext(), R.drawable.refresh));
                        freeTitleColor = (synapseEnabled) ? (getColorFromResource(freeTitle, R.color.colorAccent)) : (getColorFromResource(freeTitle, R.color.colorWhite));
                }
                else {
                        // Reached when only the balance changed. These placeholders never reach
                        // views, because the style writes are guarded by the same 0x1108 mask.
                        bonusTitleColor = 0;
                        freeTitleColor = 0;
                        freeTitleDrawableEnd = null;
                        cashContainerBackground = null;
                        sportBonusTitleDrawableEnd = null;
                        sportBonusContainerBackground = null;
                        bonusTitleDrawableEnd = null;
                        cashTitleDrawableEnd = null;
                        freeTotalColor = 0;
                        freeContainerBackground = null;
                        cashTotalColor = 0;
                        bonusContainerBackground = null;
                        bonusTotalColor = 0;
                        drawerSportBonusMoreDrawable = null;
                        drawerBalanceShowBackground = null;
                        drawerBonusMoreDrawable = null;
                        sportBonusTotalColor = 0;
                        sportBonusTitleColor = 0;
                        drawerBalanceShowColor = 0;
                        cashTitleColor = 0;
                }

                // read !isSynapse.isSynapseEnabled
                notSynapse = !synapseEnabled;
                // When notSynapse is true, it sets dirtyFlags_1 0x4 and 0x4000000, which later
                // cause the sport and casino inactive-bonus counts to be read. When it is false,
                // it sets 0x2 and 0x2000000 instead.
                if ((dirtyFlags & 0x1308L) != 0) {
                        if (notSynapse) {
                                dirtyFlags_1 |= 0x4L;
                                dirtyFlags_1 |= 0x4000000L;
                        }
                        else {
                                dirtyFlags_1 |= 0x2L;
                                dirtyFlags_1 |= 0x2000000L;
                        }
                }
        }
        else {
                // Nothing platform-related changed, so defaults fill the locals. None of them
                // reach views, because every write that uses them is guarded by 0x1108 or 0x1308.
                bonusTitleColor = 0;
                bonusTotalColor = 0;
                cashTitleColor = 0;
                bonusContainerBackground = null;
                cashContainerBackground = null;
                synapseEnabled = false;
                bonusTitleDrawableEnd = null;
                sportBonusTitleDrawableEnd = null;
                sportBonusContainerBackground = null;
                notSynapse = false;
                freeTitleDrawableEnd = null;
                freeTitleColor = 0;
                freeContainerBackground = null;
                cashTotalColor = 0;
                cashTitleDrawableEnd = null;
                freeTotalColor = 0;
                drawerSportBonusMoreDrawable = null;
                drawerBalanceShowBackground = null;
                drawerBonusMoreDrawable = null;
                sportBonusTotalColor = 0;
                sportBonusTitleColor = 0;
                drawerBalanceShowColor = 0;
        }

        // Non-zero when a full rebind is pending or a new balance was set.
        long balanceDirty = dirtyFlags & 0x1200L;
        boolean freeTextMissing;
        Data data;
        java.lang.Double sportBonusBalancePercent;
        java.lang.String freeBetText;
        java.lang.String sportBonusText;
        int sportInactiveBonuses;
        boolean hasPlaythroughPercent;
        java.lang.Double playthroughBalancePercent;
        int casinoInactiveBonuses;
        boolean hasSportBonusPercent;
        boolean cashTextMissing;
        boolean sportTextMissing;
        int sportInactiveVisibility;
        int casinoInactiveVisibility;
        java.lang.String cashText;
        if (balanceDirty != 0) {
                // read balance.data
                data = (balance != null) ? balance.getData() : null;
                double freeBetBalance;
                double cashBalance;
                java.lang.Double sportBonusBalance;
                // A null balance or null data gives zero balances, null percentages and zero
                // inactive counts.
                if (data != null) {
                        sportBonusBalancePercent = data.getSportBonusBalancePercent();
                        freeBetBalance = data.getFreeBetBalance();
                        sportInactiveBonuses = data.getSportInactiveBonuses();
                        sportBonusBalance = data.getSportBonusBalance();
                        playthroughBalancePercent = data.getPlaythroughBalancePercent();
                        casinoInactiveBonuses = data.getCasinoInactiveBonuses();
                        cashBalance = data.getCashBalance();
                }
                else {
                        freeBetBalance = 0.0;
                        cashBalance = 0.0;
                        sportBonusBalancePercent = null;
                        sportInactiveBonuses = 0;
                        sportBonusBalance = null;
                        playthroughBalancePercent = null;
                        casinoInactiveBonuses = 0;
                }
                // This flag and hasPlaythroughPercent later decide the progress-bar visibility.
                // When either is false, a branch bit is set so that the alternative percentage is
                // read in the re-read block.
                hasSportBonusPercent = sportBonusBalancePercent != null;
                freeBetText = String.valueOf(freeBetBalance);
                boolean hasSportInactive = sportInactiveBonuses > 0;
                double sportBonusValue = ViewDataBinding.safeUnbox(sportBonusBalance);
                hasPlaythroughPercent = playthroughBalancePercent != null;
                boolean hasCasinoInactive = casinoInactiveBonuses > 0;
                cashText = String.valueOf(cashBalance);
                if (balanceDirty != 0) {
                        // Example: a null sportBonusBalancePercent sets 0x20000000000000, which
                        // later makes the pass read sportBonusBalancePercentage instead.
                        dirtyFlags |= (hasSportBonusPercent) ? 0x40000000000000L : 0x20000000000000L;
                }
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags |= (hasSportInactive) ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x1200L) != 0) {
                        // Without a playthrough percent, 0x8000 is set, which enables reading
                        // bonusBalancePercentage as the fallback for the casino bar.
                        dirtyFlags |= (hasPlaythroughPercent) ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags |= (hasCasinoInactive) ? 0x100000000L : 0x80000000L;
                }
                freeTextMissing = freeBetText == null;
                // 0 is View.VISIBLE and 8 is View.GONE. Example: two inactive sport bonuses show
                // the row, and zero hides it.
                sportInactiveVisibility = (hasSportInactive) ? (0) : (8);
                // A null sportBonusBalance is unboxed to 0.0, which gives the text "0.0".
                sportBonusText = String.valueOf(sportBonusValue);
                casinoInactiveVisibility = (hasCasinoInactive) ? (0) : (8);
                cashTextMissing = cashText == null;
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags_1 |= (freeTextMissing) ? 0x10000000L : 0x8000000L;
                }
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags |= (cashTextMissing) ? 0x10000000000L : 0x8000000000L;
                }
                sportTextMissing = sportBonusText == null;
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags |= (sportTextMissing) ? 0x100000000000L : 0x80000000000L;
                }
        }
        else {
                // Defaults for an unchanged balance. Every write that uses them is guarded by
                // 0x1200.
                freeTextMissing = false;
                data = null;
                sportBonusBalancePercent = null;
                freeBetText = null;
                sportBonusText = null;
                sportInactiveBonuses = 0;
                hasPlaythroughPercent = false;
                playthroughBalancePercent = null;
                casinoInactiveBonuses = 0;
                cashText = null;
                hasSportBonusPercent = false;
                cashTextMissing = false;
                sportTextMissing = false;
                sportInactiveVisibility = 0;
                casinoInactiveVisibility = 0;
        }

        int drawerToggleButtonsVisibility;
        int loggedInVisibility;
        int loggedOutVisibility;
        int balanceInputType;
        int drawerBalanceShowVisibility;
        java.lang.String drawerBalanceShowText;
        // 0x1450 covers a full rebind, a new view model and either of its two LiveData flags. Each
        // flag has its own inner mask, so a change to one does not re-read the other.
        if ((dirtyFlags & 0x1450L) != 0) {
                if ((dirtyFlags & 0x1410L) != 0) {
                        // read mainViewModel.isBalanceHidden
                        MutableLiveData<Boolean> isBalanceHidden = (mainViewModel != null) ? mainViewModel.isBalanceHidden() : null;
                        // Slot 4, like slot 3 above, is pointed at the current view model's
                        // LiveData on every pass.
                        updateLiveDataRegistration(4, isBalanceHidden);
                        boolean balanceHidden = ViewDataBinding.safeUnbox((isBalanceHidden != null) ? isBalanceHidden.getValue() : null);
                        if ((dirtyFlags & 0x1410L) != 0) {
                                if (balanceHidden) {
                                        dirtyFlags |= 0x1000000000000L;
                                        dirtyFlags |= 0x4000000000000L;
                                        dirtyFlags |= 0x1000000000000000L;
                                        dirtyFlags_1 |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000000000L;
                                        dirtyFlags |= 0x2000000000000L;
                                        dirtyFlags |= 0x800000000000000L;
                                        dirtyFlags_1 |= 0x20000L;
                                }
                        }
                        // A hidden balance hides the toggle buttons and shows drawerBalanceShow,
                        // whose label then offers to show the balance. A visible balance reverses
                        // all three.
                        drawerToggleButtonsVisibility = (balanceHidden) ? (8) : (0);
                        // 129 = text password (masked), 1 = plain text
                        balanceInputType = (balanceHidden) ? (129) : (1);
                        drawerBalanceShowText = drawerBalanceShow.getResources().getString((balanceHidden) ? (R.string.synapse_balance_show) : (R.string.synapse_balance_hide));
                        drawerBalanceShowVisibility = (balanceHidden) ? (0) : (8);
                }
                else {
                        drawerBalanceShowVisibility = 0;
                        drawerBalanceShowText = null;
                        balanceInputType = 0;
                        drawerToggleButtonsVisibility = 0;
                }
                if ((dirtyFlags & 0x1440L) != 0) {
                        // read mainViewModel.isLoggedIn
                        MutableLiveData<Boolean> isLoggedIn = (mainViewModel != null) ? mainViewModel.isLoggedIn() : null;
                        // Slot 6 follows isLoggedIn in the same way.
                        updateLiveDataRegistration(6, isLoggedIn);
                        boolean loggedIn = ViewDataBinding.safeUnbox((isLoggedIn != null) ? isLoggedIn.getValue() : null);
                        if ((dirtyFlags & 0x1440L) != 0) {
                                if (loggedIn) {
                                        dirtyFlags_1 |= 0x1L;
                                        dirtyFlags_1 |= 0x10L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000000000000L;
                                        dirtyFlags_1 |= 0x8L;
                                }
                        }
                        // When logged in, the cash and free-bet containers are visible and login
                        // and register are gone. When logged out, it is the reverse.
                        loggedOutVisibility = (loggedIn) ? (8) : (0);
                        loggedInVisibility = (loggedIn) ? (0) : (8);
                }
                else {
                        loggedInVisibility = 0;
                        loggedOutVisibility = 0;
                }
        }
        else {
                balanceInputType = 0;
                drawerBalanceShowText = null;
                loggedInVisibility = 0;
                drawerBalanceShowVisibility = 0;
                drawerToggleButtonsVisibility = 0;
                loggedOutVisibility = 0;
        }

        java.lang.String sportBonusTotalText;
        java.lang.String freeTotalText;
        if (balanceDirty != 0) {
                // Any balance text that is still null falls back to the _0_00 string resource, and
                // the same rule applies to the sport and free-bet totals below.
                if (cashTextMissing) {
                        cashText = cashTotal.getResources().getString(R.string._0_00);
                }
                sportBonusTotalText = (sportTextMissing) ? (sportBonusTotal.getResources().getString(R.string._0_00)) : (sportBonusText);
                freeTotalText = (freeTextMissing) ? (freeTotal.getResources().getString(R.string._0_00)) : (freeBetText);
        }
        else {
                sportBonusTotalText = null;
                freeTotalText = null;
                cashText = null;
        }

        java.lang.Double bonusBalancePercentage;
        java.lang.Double sportBonusBalancePercentage;
        boolean hasSportBonusPercentage;
        java.lang.String playthroughBalanceText;
        boolean hasBonusPercentage;
        java.lang.String bonusBalanceText;
        // The Data re-read is skipped when no branch bit asks for it. The dirtyFlags mask covers a
        // missing playthrough percent, a missing sport percent, synapse on and synapse off. The
        // dirtyFlags_1 mask covers the text, percentage and inactive-count bits set by the
        // platform block.
        if ((dirtyFlags & 0x38000000008000L) == 0 && (dirtyFlags_1 & 0x40001e4L) == 0) {
                hasBonusPercentage = false;
                sportBonusBalancePercentage = null;
                bonusBalancePercentage = null;
                hasSportBonusPercentage = false;
                playthroughBalanceText = null;
                bonusBalanceText = null;
        }
        else {
                // Data is fetched again because this block can run when only the platform changed;
                // in that case the balance block above left data null.
                if (balance != null) {
                        data = balance.getData();
                }
                if ((dirtyFlags_1 & 0x100L) != 0 && data != null) {
                        sportBonusBalancePercent = data.getSportBonusBalancePercent();
                }
                if ((dirtyFlags & 0x8000000008000L) != 0) {
                        bonusBalancePercentage = (data != null) ? data.getBonusBalancePercentage() : null;
                        // True only when there is no playthrough percent and a bonus percentage
                        // exists. Example: a null playthrough percent and a bonus percentage of
                        // 40.0 give true.
                        hasBonusPercentage = (dirtyFlags & 0x8000L) != 0 && bonusBalancePercentage != null;
                }
                else {
                        hasBonusPercentage = false;
                        bonusBalancePercentage = null;
                }
                if ((dirtyFlags & 0x20000000000000L) == 0 && (dirtyFlags_1 & 0x80L) == 0) {
                        sportBonusBalancePercentage = null;
                        hasSportBonusPercentage = false;
                }
                else {
                        sportBonusBalancePercentage = (data != null) ? data.getSportBonusBalancePercentage() : null;
                        // The sport bar follows the same rule: true only when no sport bonus
                        // percent was found and the alternative percentage is non-null.
                        hasSportBonusPercentage = (dirtyFlags & 0x20000000000000L) != 0 && sportBonusBalancePercentage != null;
                }
                if ((dirtyFlags_1 & 0x4L) != 0 && data != null) {
                        sportInactiveBonuses = data.getSportInactiveBonuses();
                }
                // The text is built from the unboxed value, so a null playthrough balance becomes
                // "0.0"; the bonus text below is built the same way.
                playthroughBalanceText = ((dirtyFlags_1 & 0x40L) != 0)
                        ? String.valueOf(ViewDataBinding.safeUnbox((data != null) ? data.getPlaythroughBalance() : null))
                        : null;
                if ((dirtyFlags & 0x10000000000000L) != 0 && data != null) {
                        playthroughBalancePercent = data.getPlaythroughBalancePercent();
                }
                bonusBalanceText = ((dirtyFlags_1 & 0x20L) != 0)
                        ? String.valueOf(ViewDataBinding.safeUnbox((data != null) ? data.getBonusBalance() : null))
                        : null;
                if ((dirtyFlags_1 & 0x4000000L) != 0 && data != null) {
                        casinoInactiveBonuses = data.getCasinoInactiveBonuses();
                }
        }

        int bonusPercentVisibility;
        int sportBonusPercentVisibility;
        if (balanceDirty != 0) {
                // Each bar shows when either percentage source exists. hasBonusPercentage turns
                // true here if a playthrough percent exists, or stays true from the fallback
                // above. Example: when both are null the result is 8, which hides drawerBonusMore
                // and drawerBonusTotalPercent.
                if (hasPlaythroughPercent) {
                        hasBonusPercentage = true;
                }
                if (hasSportBonusPercent) {
                        hasSportBonusPercentage = true;
                }
                if (balanceDirty != 0) {
                        dirtyFlags |= (hasBonusPercentage) ? 0x400000000000L : 0x200000000000L;
                }
                if ((dirtyFlags & 0x1200L) != 0) {
                        dirtyFlags |= (hasSportBonusPercentage) ? 0x400000000L : 0x200000000L;
                }
                bonusPercentVisibility = (hasBonusPercentage) ? (0) : (8);
                sportBonusPercentVisibility = (hasSportBonusPercentage) ? (0) : (8);
        }
        else {
                bonusPercentVisibility = 0;
                sportBonusPercentVisibility = 0;
        }

        // Merges the sources chosen earlier. With synapse on, bonus progress and text come from
        // the playthrough fields and sport progress from sportBonusBalancePercent. With it off,
        // they come from the percentage fields and bonusBalance, and both inactive counts come
        // from Data.
        long synapseDirty = dirtyFlags & 0x1308L;
        double sportBonusProgress;
        double bonusProgress;
        if (synapseDirty != 0) {
                // the synapse platform shows playthrough values and no inactive bonuses
                if (synapseEnabled) {
                        bonusBalancePercentage = playthroughBalancePercent;
                }
                if (!notSynapse) {
                        sportInactiveBonuses = 0;
                }
                if (synapseEnabled) {
                        bonusBalanceText = playthroughBalanceText;
                }
                if (synapseEnabled) {
                        sportBonusBalancePercentage = sportBonusBalancePercent;
                }
                if (notSynapse) {
                        casinoInactiveCount = casinoInactiveBonuses;
                }
                // A null percentage becomes 0.0 progress.
                bonusProgress = ViewDataBinding.safeUnbox(bonusBalancePercentage);
                sportBonusProgress = ViewDataBinding.safeUnbox(sportBonusBalancePercentage);
                sportInactiveCount = sportInactiveBonuses;
        }
        else {
                sportBonusProgress = 0.0;
                bonusProgress = 0.0;
                bonusBalanceText = null;
                casinoInactiveCount = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x1400L) != 0) {
            // Each write group below is guarded by its own mask, and every mask includes 0x1000.
            // Example: after only setShowBetslip (0x80), only setShowBetslip on the app bar runs.
            this.activityMainBar.setViewModel(mainViewModel);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            // Balance-driven group: the totals text and the visibility of the inactive and percent
            // views come from the balance and re-read blocks.
            this.activityMainBar.setBalance(balance);
            CustomViewBindingKt.setHtmlText(this.cashTotal, cashText, null);
            this.drawerBonusInactive.setVisibility(casinoInactiveVisibility);
            this.drawerBonusMore.setVisibility(bonusPercentVisibility);
            this.drawerBonusTotalPercent.setVisibility(bonusPercentVisibility);
            this.drawerSportBonusInactive.setVisibility(sportInactiveVisibility);
            this.drawerSportBonusMore.setVisibility(sportBonusPercentVisibility);
            this.drawerSportBonusTotalPercent.setVisibility(sportBonusPercentVisibility);
            CustomViewBindingKt.setHtmlText(this.freeTotal, freeTotalText, null);
            CustomViewBindingKt.setHtmlText(this.sportBonusTotal, sportBonusTotalText, null);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.activityMainBar.setShowBetslip(showBetslip);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.activityMainBar.setIsSynapse(isSynapse);
        }
        if ((dirtyFlags & 0x1108L) != 0) {
            // The style writes use the resources picked in the 0x1108 block, so they change
            // together whenever isSynapse or its flag changes.
            ViewBindingAdapter.setBackground(this.bonusContainer, bonusContainerBackground);
            this.bonusTitle.setTextColor(bonusTitleColor);
            TextViewBindingAdapter.setDrawableEnd(this.bonusTitle, bonusTitleDrawableEnd);
            this.bonusTotal.setTextColor(bonusTotalColor);
            ViewBindingAdapter.setBackground(this.cashContainer, cashContainerBackground);
            this.cashTitle.setTextColor(cashTitleColor);
            TextViewBindingAdapter.setDrawableEnd(this.cashTitle, cashTitleDrawableEnd);
            this.cashTotal.setTextColor(cashTotalColor);
            ViewBindingAdapter.setBackground(this.drawerBalanceShow, drawerBalanceShowBackground);
            this.drawerBalanceShow.setTextColor(drawerBalanceShowColor);
            ImageViewBindingAdapter.setImageDrawable(this.drawerBonusMore, drawerBonusMoreDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.drawerSportBonusMore, drawerSportBonusMoreDrawable);
            ViewBindingAdapter.setBackground(this.freeContainer, freeContainerBackground);
            this.freeTitle.setTextColor(freeTitleColor);
            TextViewBindingAdapter.setDrawableEnd(this.freeTitle, freeTitleDrawableEnd);
            this.freeTotal.setTextColor(freeTotalColor);
            ViewBindingAdapter.setBackground(this.sportBonusContainer, sportBonusContainerBackground);
            this.sportBonusTitle.setTextColor(sportBonusTitleColor);
            TextViewBindingAdapter.setDrawableEnd(this.sportBonusTitle, sportBonusTitleDrawableEnd);
            this.sportBonusTotal.setTextColor(sportBonusTotalColor);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            // api target 3
            if (getBuildSdkInt() >= 3) {
                // The same input type is applied to all four totals, so a hidden balance masks
                // every one of them together.
                this.bonusTotal.setInputType(balanceInputType);
                this.cashTotal.setInputType(balanceInputType);
                this.freeTotal.setInputType(balanceInputType);
                this.sportBonusTotal.setInputType(balanceInputType);
            }
            TextViewBindingAdapter.setText(this.drawerBalanceShow, drawerBalanceShowText);
            this.drawerBalanceShow.setVisibility(drawerBalanceShowVisibility);
            this.drawerToggleButtons.setVisibility(drawerToggleButtonsVisibility);
        }
        if (synapseDirty != 0) {
            // Bonus text, progress bars and inactive-bonus counts use the merged values from the
            // platform block. They are rewritten when the balance, the platform or its flag
            // changes.
            CustomViewBindingKt.setHtmlText(this.bonusTotal, bonusBalanceText, null);
            CustomViewBindingKt.addViews(this.drawerBonusInactive, casinoInactiveCount);
            CustomViewBindingKt.setProgress(this.drawerBonusTotalPercent, bonusProgress);
            CustomViewBindingKt.addViews(this.drawerSportBonusInactive, sportInactiveCount);
            CustomViewBindingKt.setProgress(this.drawerSportBonusTotalPercent, sportBonusProgress);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            this.cashContainer.setVisibility(loggedInVisibility);
            this.drawerLogin.setVisibility(loggedOutVisibility);
            this.drawerRegister.setVisibility(loggedOutVisibility);
            this.freeContainer.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // The nested picker receives the current adapter, which may be null.
            this.drop.setAdapter(adapter);
        }
        // Nested bindings run last, so they already hold the view model, balance, flags and
        // adapter set above when they bind their own views.
        executeBindingsOn(activityMainBar);
        executeBindingsOn(drop);
        executeBindingsOn(mainMaintenanceContainer);
        executeBindingsOn(mainNetwork);
    }
}
