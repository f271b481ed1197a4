package com.priredor.app.ui.view;

import android.net.Uri;
import android.view.View;

/**
 * Chaining setters for EpisodeViewModel; every value is optional and null is stored without
 * checks.
 */
public interface EpisodeViewModelBuilder {
    EpisodeViewModelBuilder clickListener(View.OnClickListener onClickListener);

    EpisodeViewModelBuilder image(Uri uri);

    EpisodeViewModelBuilder lengthIndicator(String str);

    EpisodeViewModelBuilder text(String str);

    EpisodeViewModelBuilder textAndSequences(CharSequence charSequence, CharSequence... charSequenceArr);

    EpisodeViewModelBuilder title(String str);
}
