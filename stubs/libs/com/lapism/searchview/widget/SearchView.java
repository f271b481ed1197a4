/*
 * Stand-in for lapism SearchView (package com.lapism.searchview), which the Maven registry does
 * not serve. A small working search bar: a logo button followed by a one-line text field. Only
 * what fragment_home and HomeFragment use: inflation from a layout, the query text, the logo icon
 * and its click, and the listeners for query changes, submits (the keyboard's search key) and
 * opening/closing (the field taking or losing the input focus).
 */
package com.lapism.searchview.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.lapism.searchview.Search;

public class SearchView extends LinearLayout {

    private final ImageButton logo;
    private final EditText field;

    private Search.OnQueryTextListener onQueryTextListener;
    private Search.OnOpenCloseListener onOpenCloseListener;
    private Search.OnLogoClickListener onLogoClickListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));

        logo = new ImageButton(context);
        logo.setBackground(null);
        logo.setOnClickListener(v -> {
            if (onLogoClickListener != null) {
                onLogoClickListener.onLogoClick();
            }
        });
        addView(logo, new LayoutParams(size, size));

        field = new EditText(context);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        field.setOnEditorActionListener((v, actionId, event) -> {
            boolean searchKey = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN);
            return searchKey && submit();
        });
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (onOpenCloseListener != null) {
                if (hasFocus) {
                    onOpenCloseListener.onOpen();
                } else {
                    onOpenCloseListener.onClose();
                }
            }
        });
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The text in the search field (never null; empty when nothing is typed). */
    public Editable getQuery() {
        return field.getText();
    }

    /**
     * Replaces the text (null clears it), which tells the query listener of the change; with
     * submit, the listener is then told the query was submitted.
     */
    public void setQuery(CharSequence query, boolean submit) {
        field.setText(query);
        if (query != null) {
            field.setSelection(field.length());
        }
        if (submit) {
            submit();
        }
    }

    public void setLogoIcon(@DrawableRes int resource) {
        logo.setImageResource(resource);
    }

    public void setOnLogoClickListener(Search.OnLogoClickListener listener) {
        onLogoClickListener = listener;
    }

    public void setOnQueryTextListener(Search.OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnOpenCloseListener(Search.OnOpenCloseListener listener) {
        onOpenCloseListener = listener;
    }

    private boolean submit() {
        return onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(field.getText());
    }
}
