/*
 * Resolves data-binding classes for the app's thirteen layouts. A layout resource id is first
 * mapped through layoutIds to a small index from 1 to 13. getDataBinder then checks that the root
 * view's tag matches the string expected for that layout and constructs the matching binding
 * class. getLayoutId runs the reverse path, from a tag string back to a layout id, using a
 * separate lookup built the first time it is needed. collectDependencies returns the mappers of
 * three other modules that this one declares.
 */
package com.priredor.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.databinding.ActivityMainBindingImpl;
import com.priredor.app.databinding.FragmentArticleDetailBindingImpl;
import com.priredor.app.databinding.FragmentArticleDetailWebBindingImpl;
import com.priredor.app.databinding.FragmentDossierDetailBindingImpl;
import com.priredor.app.databinding.FragmentEventStreamBindingImpl;
import com.priredor.app.databinding.FragmentHomeBindingImpl;
import com.priredor.app.databinding.FragmentNewsListBindingImpl;
import com.priredor.app.databinding.FragmentProgramDetailBindingImpl;
import com.priredor.app.databinding.FragmentProgramListBindingImpl;
import com.priredor.app.databinding.FragmentSettingsBindingImpl;
import com.priredor.app.databinding.FragmentSlugLoaderBindingImpl;
import com.priredor.app.databinding.FragmentVideoDetailBindingImpl;
import com.priredor.app.databinding.FragmentWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each key is an R.layout id and each value is the index used by the switch in getDataBinder;
   * the initial capacity of 13 matches the entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
    // mean that the layout is not one of this module's.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.fragment_article_detail, 2);
    layoutIds.put(R.layout.fragment_article_detail_web, 3);
    layoutIds.put(R.layout.fragment_dossier_detail, 4);
    layoutIds.put(R.layout.fragment_event_stream, 5);
    layoutIds.put(R.layout.fragment_home, 6);
    layoutIds.put(R.layout.fragment_news_list, 7);
    layoutIds.put(R.layout.fragment_program_detail, 8);
    layoutIds.put(R.layout.fragment_program_list, 9);
    layoutIds.put(R.layout.fragment_settings, 10);
    layoutIds.put(R.layout.fragment_slug_loader, 11);
    layoutIds.put(R.layout.fragment_video_detail, 12);
    layoutIds.put(R.layout.fragment_webview, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dev.chrisbanes.insetter.dbx.DataBinderMapperImpl());
    result.add(new nl.evlalin.androidkotlinextensions.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home gives 6, while an id from any other module gives 0,
    // which skips the switch and returns null.
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a view without a tag fails with a clear message
      // instead of getting a wrong binding.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case guards one layout: index 1 is activity_main, and 2 to 13 follow the order of the
      // puts above.
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact string matches; any other tag for this layout, such as one with another
          // suffix, throws IllegalArgumentException with the received tag in the message.
          if("layout/activity_main_0".equals(tag)) {
            return  new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_article_detail_0".equals(tag)) {
            return  new FragmentArticleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_article_detail_web_0".equals(tag)) {
            return  new FragmentArticleDetailWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_detail_web is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_dossier_detail_0".equals(tag)) {
            return  new FragmentDossierDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dossier_detail is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_event_stream_0".equals(tag)) {
            return  new FragmentEventStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_stream is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_home_0".equals(tag)) {
            return  new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_news_list_0".equals(tag)) {
            return  new FragmentNewsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_list is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_program_detail_0".equals(tag)) {
            return  new FragmentProgramDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_detail is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_program_list_0".equals(tag)) {
            return  new FragmentProgramListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_list is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_settings_0".equals(tag)) {
            return  new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_slug_loader_0".equals(tag)) {
            return  new FragmentSlugLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_slug_loader is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_video_detail_0".equals(tag)) {
            return  new FragmentVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_webview_0".equals(tag)) {
            return  new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids absent from layoutIds; null tells the caller that this mapper has no
    // binding for that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // None of this module's layouts is bound through a view array, so after the tag check every
    // input ends here with null.
    return null;
  }

  /**
   * Maps a root tag such as "layout/activity_main_0" to its layout id, 0 for an unknown or null
   * tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 directly; the map holds no null key, so the lookup would give the same
    // result.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_webview_0" gives R.layout.fragment_webview, while an unknown
    // tag misses and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The module declares no binding variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Kept in a nested class so that the map is built when getLayoutId first reads it, not when this
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of the tags checked in getDataBinder; each key here must match the string
     * in the corresponding case, or getLayoutId and getDataBinder will disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/fragment_article_detail_0", R.layout.fragment_article_detail);
      sKeys.put("layout/fragment_article_detail_web_0", R.layout.fragment_article_detail_web);
      sKeys.put("layout/fragment_dossier_detail_0", R.layout.fragment_dossier_detail);
      sKeys.put("layout/fragment_event_stream_0", R.layout.fragment_event_stream);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_news_list_0", R.layout.fragment_news_list);
      sKeys.put("layout/fragment_program_detail_0", R.layout.fragment_program_detail);
      sKeys.put("layout/fragment_program_list_0", R.layout.fragment_program_list);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_slug_loader_0", R.layout.fragment_slug_loader);
      sKeys.put("layout/fragment_video_detail_0", R.layout.fragment_video_detail);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
    }
  }
}
