// Stand-in for the wyt searchbox library (com.wyt.searchbox), which no registry serves:
// a dialog with one EditText and one search Button. A search with a non-empty (trimmed) word
// stores the word in the app's search history database, tells the listener and dismisses.
package com.wyt.searchbox;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvirel.presenter.local.SearchHistoryHelper;
import com.wyt.searchbox.custom.IOnSearchClickListener;

public class SearchFragment extends DialogFragment {

    private IOnSearchClickListener onSearchClickListener;
    private EditText editText;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(12);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xffffffff);

        editText = new EditText(getActivity());
        editText.setHint("搜索");
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button button = new Button(getActivity());
        button.setText("搜索");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void search() {
        String word = editText.getText().toString().trim();
        if (word.isEmpty()) {
            return;
        }
        SearchHistoryHelper history = new SearchHistoryHelper(getContext(), "SearchHistory_db", null, 1);
        history.insertHistory(word);
        history.close();
        if (onSearchClickListener != null) {
            onSearchClickListener.OnSearchClick(word);
        }
        dismiss();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
