/*
 * Stand-in for lapism SearchView (package com.lapism.searchview), which the Maven registry does
 * not serve: the listener interfaces that HomeFragment hands to widget.SearchView. Only those it
 * uses.
 */
package com.lapism.searchview;

public final class Search {

    private Search() {
    }

    /** Told about the text in the search field. */
    public interface OnQueryTextListener {

        /** The query was submitted (search key on the keyboard, or setQuery with submit). */
        boolean onQueryTextSubmit(CharSequence query);

        /** The text in the field changed. */
        void onQueryTextChange(CharSequence newText);
    }

    /** Told when the search field opens (takes the input focus) and closes (loses it). */
    public interface OnOpenCloseListener {

        void onOpen();

        void onClose();
    }

    /** Told when the logo at the start of the search bar is clicked. */
    public interface OnLogoClickListener {

        void onLogoClick();
    }
}
