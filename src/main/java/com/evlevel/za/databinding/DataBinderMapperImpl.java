/*
 * DataBindingUtil reaches this mapper through the app-level merged mapper. getDataBinder accepts
 * only its two layout ids and checks that the view's tag names the same layout through
 * getLayoutId. It then creates the matching Impl class. collectDependencies adds the library's
 * base adapters mapper to the merge.
 */
package com.evlevel.za.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evlevel.za.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this package's binding layouts (activity_video_view, fragment_password_reset_code) to
 * their binding classes, by layout id and by the root tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other id returns null, so the merged mapper can try its other mappers.
    if (layoutId != R.layout.activity_video_view && layoutId != R.layout.fragment_password_reset_code) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      // A view without a tag was not inflated from a binding layout.
      throw new RuntimeException("view must have a tag");
    }
    // getLayoutId gives 0 for an unknown tag, and 0 never equals a resource id. For example, the
    // tag "layout/activity_video_view_0" paired with fragment_password_reset_code throws here.
    if (getLayoutId(tag.toString()) != layoutId) {
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.activity_video_view) {
      return new ActivityVideoViewBindingImpl(component, view);
    }
    // Only fragment_password_reset_code can reach this line, because of the first check.
    return new FragmentPasswordResetCodeBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_video_view_0".equals(tag)) {
      return R.layout.activity_video_view;
    }
    // Any other tag, null included, gives 0.
    return "layout/fragment_password_reset_code_0".equals(tag) ? R.layout.fragment_password_reset_code : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables; only _all (0) exists.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
