/*
 * Exposes the views of the fragment_password_reset_code layout as typed final fields, so fragment
 * code can reach them without looking views up. Unlike the bottom navigation binding, it carries
 * no bindable variable and only provides view access. Instances come from the static inflate and
 * bind factories, which pass this layout's resource id to ViewDataBinding and cast the result to
 * this type. The concrete subclass resolves each view from the inflated hierarchy and hands it to
 * the constructor.
 */
package com.evlevel.za.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlevel.za.R;

public abstract class FragmentPasswordResetCodeBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and marked NonNull, so every one of these views
   * is expected to be present in the inflated layout.
   */
  @NonNull
  public final AppCompatImageView resetPasswordClose;

  @NonNull
  public final ConstraintLayout resetPasswordCodeContainer;

  @NonNull
  public final AppCompatTextView resetPasswordCodeDescription;

  @NonNull
  public final AppCompatButton resetPasswordCodeForgot;

  @NonNull
  public final AppCompatTextView resetPasswordCodeForgotTitle;

  @NonNull
  public final ConstraintLayout resetPasswordContainer;

  @NonNull
  public final AppCompatTextView resetPasswordDescription;

  @NonNull
  public final AppCompatTextView resetPasswordDialingCode;

  @NonNull
  public final AppCompatButton resetPasswordHaveCode;

  @NonNull
  public final AppCompatTextView resetPasswordHaveCodeTitle;

  @NonNull
  public final AppCompatImageView resetPasswordLogo;

  @NonNull
  public final AppCompatEditText resetPasswordMobileNumber;

  @NonNull
  public final AppCompatTextView resetPasswordMobileNumberError;

  @NonNull
  public final AppCompatEditText resetPasswordOtpCode;

  @NonNull
  public final AppCompatEditText resetPasswordPassword;

  @NonNull
  public final AppCompatButton resetPasswordRequest;

  @NonNull
  public final AppCompatButton resetPasswordReset;

  @NonNull
  public final AppCompatTextView resetPasswordShow;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views are stored in
   * the order received, so the subclass must pass them in exactly this parameter order or the
   * fields would point at the wrong views.
   */
  protected FragmentPasswordResetCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView resetPasswordClose,
      ConstraintLayout resetPasswordCodeContainer, AppCompatTextView resetPasswordCodeDescription,
      AppCompatButton resetPasswordCodeForgot, AppCompatTextView resetPasswordCodeForgotTitle,
      ConstraintLayout resetPasswordContainer, AppCompatTextView resetPasswordDescription,
      AppCompatTextView resetPasswordDialingCode, AppCompatButton resetPasswordHaveCode,
      AppCompatTextView resetPasswordHaveCodeTitle, AppCompatImageView resetPasswordLogo,
      AppCompatEditText resetPasswordMobileNumber, AppCompatTextView resetPasswordMobileNumberError,
      AppCompatEditText resetPasswordOtpCode, AppCompatEditText resetPasswordPassword,
      AppCompatButton resetPasswordRequest, AppCompatButton resetPasswordReset,
      AppCompatTextView resetPasswordShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetPasswordClose = resetPasswordClose;
    this.resetPasswordCodeContainer = resetPasswordCodeContainer;
    this.resetPasswordCodeDescription = resetPasswordCodeDescription;
    this.resetPasswordCodeForgot = resetPasswordCodeForgot;
    this.resetPasswordCodeForgotTitle = resetPasswordCodeForgotTitle;
    this.resetPasswordContainer = resetPasswordContainer;
    this.resetPasswordDescription = resetPasswordDescription;
    this.resetPasswordDialingCode = resetPasswordDialingCode;
    this.resetPasswordHaveCode = resetPasswordHaveCode;
    this.resetPasswordHaveCodeTitle = resetPasswordHaveCodeTitle;
    this.resetPasswordLogo = resetPasswordLogo;
    this.resetPasswordMobileNumber = resetPasswordMobileNumber;
    this.resetPasswordMobileNumberError = resetPasswordMobileNumberError;
    this.resetPasswordOtpCode = resetPasswordOtpCode;
    this.resetPasswordPassword = resetPasswordPassword;
    this.resetPasswordRequest = resetPasswordRequest;
    this.resetPasswordReset = resetPasswordReset;
    this.resetPasswordShow = resetPasswordShow;
  }

  /**
   * Inflates fragment_password_reset_code and, if attachToRoot is true, adds it to root, using
   * DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentPasswordResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is handed to inflateInternal unchanged and may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentPasswordResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordResetCodeBinding>inflateInternal(inflater, R.layout.fragment_password_reset_code, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflate(inflater, null, false): the layout is created detached, with no parent.
   */
  @NonNull
  public static FragmentPasswordResetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordResetCodeBinding>inflateInternal(inflater, R.layout.fragment_password_reset_code, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout. The result of the protected bind is cast to
   * this type, so the view must belong to fragment_password_reset_code.
   */
  public static FragmentPasswordResetCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the given component instead of the default one and otherwise behaves like the
   * one-argument bind.
   */
  @Deprecated
  public static FragmentPasswordResetCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPasswordResetCodeBinding)bind(component, view, R.layout.fragment_password_reset_code);
  }
}
