/*
 * Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry here
 * serves. A dialog built in code: a title, a search box and the items' titles, narrowed to those
 * that contain what is typed (ignoring case); a tap calls the listener with the item and its row.
 */
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final ArrayList<T> items;
    private final ArrayList<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> titles;

    protected BaseSearchDialogCompat(Context context, String title, String searchHint,
                                     ArrayList<T> items, SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        EditText searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        ListView list = new ListView(context);
        titles = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) ->
                listener.onSelected(this, shown.get(position), position));
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                narrow(s.toString());
            }
        });
        root.addView(titleView);
        root.addView(searchBox);
        root.addView(list);
        setContentView(root);
        narrow("");
    }

    private void narrow(String query) {
        String wanted = query.toLowerCase(Locale.ROOT);
        shown.clear();
        titles.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(item);
                titles.add(item.getTitle());
            }
        }
    }
}
