/*
 * ActivityVideoViewBindingImpl builds this class from an inflated layout. Its constructor passes
 * the local field count to ViewDataBinding and keeps the FrameLayout as mainVideoView for callers
 * to fill.
 */
package com.evlevel.za.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for activity_video_view, whose root is the video container.
 */
public abstract class ActivityVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainVideoView;

  protected ActivityVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainVideoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainVideoView = mainVideoView;
  }
}
