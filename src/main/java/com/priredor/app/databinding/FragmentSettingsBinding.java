/*
 * Exposes the settings screen's app version text and five push switches, each with its own
 * LinearLayout holder, as final fields. A subclass sets each field once through the protected
 * constructor. The static inflate method builds a binding for the fragment_settings layout through
 * ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Switch pushEpisodes;

  @NonNull
  public final LinearLayout pushEpisodesHolder;

  @NonNull
  public final Switch pushNews;

  @NonNull
  public final LinearLayout pushNewsHolder;

  @NonNull
  public final Switch pushPrograms;

  @NonNull
  public final LinearLayout pushProgramsHolder;

  @NonNull
  public final Switch pushRadio;

  @NonNull
  public final LinearLayout pushRadioHolder;

  @NonNull
  public final Switch pushTv;

  @NonNull
  public final LinearLayout pushTvHolder;

  /**
   * The arguments alternate switch then holder for each push kind, in the order episodes, news,
   * programs, radio, TV. Because the switch and holder types repeat, a swapped pair would still
   * compile and would put a view in the wrong field.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, Switch pushEpisodes, LinearLayout pushEpisodesHolder, Switch pushNews,
      LinearLayout pushNewsHolder, Switch pushPrograms, LinearLayout pushProgramsHolder,
      Switch pushRadio, LinearLayout pushRadioHolder, Switch pushTv, LinearLayout pushTvHolder,
      LinearLayout settingsHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.pushEpisodes = pushEpisodes;
    this.pushEpisodesHolder = pushEpisodesHolder;
    this.pushNews = pushNews;
    this.pushNewsHolder = pushNewsHolder;
    this.pushPrograms = pushPrograms;
    this.pushProgramsHolder = pushProgramsHolder;
    this.pushRadio = pushRadio;
    this.pushRadioHolder = pushRadioHolder;
    this.pushTv = pushTv;
    this.pushTvHolder = pushTvHolder;
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding that ViewDataBinding creates for fragment_settings, attached to parent
    // only when attachToParent is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, parent, attachToParent, component);
  }
}
