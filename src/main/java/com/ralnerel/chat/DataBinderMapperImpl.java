/*
 * Two tables, filled once at class load, drive the lookups. INTERNAL_LAYOUT_ID_LOOKUP says whether
 * a layout id belongs to this package, and TAG_LOOKUP maps each root tag to its layout id.
 * getDataBinder uses both to refuse foreign ids, verify the view's tag and choose the Impl class.
 * getLayoutId answers from TAG_LOOKUP alone, and convertBrIdToString mirrors the BR ids by index.
 */
package com.ralnerel.chat;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnerel.chat.databinding.DialogPostSurveyBindingImpl;
import com.ralnerel.chat.databinding.FragmentChatActiveBindingImpl;
import com.ralnerel.chat.databinding.FragmentChatBindingImpl;
import com.ralnerel.chat.databinding.FragmentChatInitializeBindingImpl;
import com.ralnerel.chat.databinding.RecyclerBottomSelectDialogBindingImpl;
import com.ralnerel.chat.databinding.RecyclerChatRowBindingImpl;
import com.ralnerel.chat.databinding.RecyclerSurveyQuestionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this package's binding layouts to their binding classes, by layout id and by the root
 * tag "layout/<name>_0" that each of those layouts carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each id maps to itself. The value only needs to be nonzero, because SparseIntArray.get returns
   * 0 for a missing key. 7 is the initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>();

  static {
    // layouts and names are parallel arrays, so entry i of one must match entry i of the other. A
    // new layout needs an entry in both at the same position and a branch in getDataBinder.
    int[] layouts = {R.layout.dialog_post_survey, R.layout.fragment_chat, R.layout.fragment_chat_active,
        R.layout.fragment_chat_initialize, R.layout.recycler_bottom_select_dialog,
        R.layout.recycler_chat_row, R.layout.recycler_survey_questions};
    String[] names = {"dialog_post_survey", "fragment_chat", "fragment_chat_active",
        "fragment_chat_initialize", "recycler_bottom_select_dialog", "recycler_chat_row",
        "recycler_survey_questions"};
    for (int i = 0; i < layouts.length; i++) {
      INTERNAL_LAYOUT_ID_LOOKUP.put(layouts[i], layouts[i]);
      // For example, "recycler_chat_row" at index 5 becomes the key "layout/recycler_chat_row_0",
      // which maps to R.layout.recycler_chat_row.
      TAG_LOOKUP.put("layout/" + names[i] + "_0", layouts[i]);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A foreign id reads as 0 and returns null, so the merged mapper can try its other mappers.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == 0) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A tag that is not one of the known strings finds nothing and is rejected below.
    Integer tagLayout = TAG_LOOKUP.get(tag);
    // layoutId is a primitive, so tagLayout is unboxed and compared by value, not by reference.
    if (tagLayout == null || tagLayout != layoutId) {
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
    }
    // The branches must cover every table entry except the last one. The final return assumes
    // recycler_survey_questions, since only table ids get past the first check.
    if (layoutId == R.layout.dialog_post_survey) {
      return new DialogPostSurveyBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_chat) {
      return new FragmentChatBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_chat_active) {
      return new FragmentChatActiveBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_chat_initialize) {
      return new FragmentChatInitializeBindingImpl(component, view);
    } else if (layoutId == R.layout.recycler_bottom_select_dialog) {
      return new RecyclerBottomSelectDialogBindingImpl(component, view);
    } else if (layoutId == R.layout.recycler_chat_row) {
      return new RecyclerChatRowBindingImpl(component, view);
    }
    return new RecyclerSurveyQuestionsBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the lookup and gives 0.
    Integer layoutId = tag == null ? null : TAG_LOOKUP.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The order must match the BR constants, so BR.messages, which is 2, gives "messages".
    // Negative ids and ids of 6 or more give null.
    String[] names = {"_all", "chatViewModel", "messages", "surveyQuestions", "values", "viewModel"};
    return localId >= 0 && localId < names.length ? names[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    // This adds the library's base adapters mapper to the merge.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
