/*
 * Chained setters for an episode row, each returning the builder so calls can be strung together;
 * EpisodeViewModel implements every method and returns itself.
 */
package com.priredor.app.ui.view;

import android.net.Uri;
import android.view.View;

public interface EpisodeViewModelBuilder {
    EpisodeViewModelBuilder clickListener(View.OnClickListener onClickListener);

    EpisodeViewModelBuilder image(Uri image);

    EpisodeViewModelBuilder lengthIndicator(String lengthIndicator);

    EpisodeViewModelBuilder text(String text);

    EpisodeViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys);

    EpisodeViewModelBuilder title(String title);
}
