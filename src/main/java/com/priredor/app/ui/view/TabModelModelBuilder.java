/*
 * Chainable setters that TabModelModel implements for the tabs, the selected index, the selection
 * listener, the id key and the span size override, each returning the builder.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


import java.util.List;

public interface TabModelModelBuilder {
    TabModelModelBuilder setTabs(List<TabModel.TabData> tabs);
    TabModelModelBuilder setSelectedTab(int selectedTab);
    TabModelModelBuilder setListener(TabModel.TabListener listener);

    TabModelModelBuilder setIdString(CharSequence key);

    TabModelModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
