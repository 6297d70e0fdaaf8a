/*
 * Abstract dialog showing a checkable list of strings with an optional search box. The full data
 * and checked states live in masterList and masterFlags. list, flags and indexes hold the rows
 * currently shown, and indexes maps each shown row back to its master position. Typing rebuilds
 * the shown rows from the master lists, and every toggle, by row click or by checkbox, updates
 * both flag lists and reports the master index through onSelectItem.
 */
package ir.fenmetia.visman.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.fenmetia.visman.R;

import java.util.ArrayList;

public abstract class MultiSelectDialog extends Dialog {
    private Context context;
    private ListView listView;
    private EditText searchED;
    private ArrayList<Boolean> masterFlags = new ArrayList<>();
    private ArrayList<String> masterList = new ArrayList<>();
    private ArrayList<Boolean> flags = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    /**
     * indexes.get(i) is the masterList position of shown row i, and the three shown lists are kept
     * the same length.
     */
    private ArrayList<Integer> indexes = new ArrayList<>();

    private ItemsAdapter adapter;
    private boolean search = true;

    /**
     * index is the position in the array given to the constructor, not the row in the filtered
     * list.
     */
    public abstract void onSelectItem(boolean value, int index);

    /**
     * With flags null every item starts unchecked; otherwise flags needs at least list.length
     * entries, and each one is copied into both flag lists.
     */
    public MultiSelectDialog(Context context, String[] list, boolean[] flags) {
        super(context);
        for (int i = 0; i < list.length; i++) {
            String item = list[i];
            this.list.add(item);
            masterList.add(item);
            indexes.add(i);
            if (flags == null) {
                this.flags.add(false);
                masterFlags.add(false);
            } else {
                this.flags.add(flags[i]);
                masterFlags.add(flags[i]);
            }
        }
        this.context = context;
    }

    public MultiSelectDialog(Context context, String[] list, boolean[] flags, boolean search) {
        this(context, list, flags);
        this.search = search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_select);

        listView = findViewById(R.id.list_view);
        searchED = findViewById(R.id.txt_search);

        // search is false only when the four-argument constructor passes false; the box is then
        // hidden, so the rows are never filtered.
        if (this.search)
            searchED.setVisibility(View.VISIBLE);
        else
            searchED.setVisibility(View.GONE);

        adapter = new ItemsAdapter(context, this.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the shown row, then copies the same value to the master flag through
                // indexes, so the state survives the next filter.
                flags.set(i, !flags.get(i));
                masterFlags.set(indexes.get(i), flags.get(i));
                adapter.notifyDataSetChanged();
                onSelectItem(flags.get(i), indexes.get(i));
            }
        });

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.searchED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                adapter.reloadData(sequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Keeps the soft keyboard closed when the dialog opens, even though the search field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private class ItemsAdapter extends BaseAdapter {
        private Context ctx;

        /**
         * The list argument is not kept; getCount and getView read the dialog's list and flags
         * fields, so the new lists that reloadData assigns are picked up.
         */
        ItemsAdapter(Context ctx, ArrayList<String> list) {
            this.ctx = ctx;
        }

        /**
         * An empty key restores copies of the master lists, with indexes 0 to n-1. Otherwise the
         * shown lists are refilled with each master item containing key, case-sensitive: with
         * master ["ab", "cd", "abc"] and key "ab", list becomes ["ab", "abc"] and indexes [0, 2].
         */
        private void reloadData(String key) {
            if (key.isEmpty()) {
                // clone gives shown lists that are separate from the masters, so the clear calls
                // in a later search never empty masterList or masterFlags.
                list = (ArrayList<String>) masterList.clone();
                flags = (ArrayList<Boolean>) masterFlags.clone();
                indexes.clear();
                for (int i = 0; i < list.size(); i++) {
                    indexes.add(i);
                }
                adapter.notifyDataSetChanged();
            } else {
                indexes.clear();
                list.clear();
                flags.clear();

                for (int i = 0; i < masterList.size(); i++) {
                    String item = masterList.get(i);

                    if (item.contains(key)) {
                        list.add(item);
                        indexes.add(i);
                        flags.add(masterFlags.get(i));
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row, so no listener from an earlier bind is still
            // attached.
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = layoutInflater.inflate(R.layout.layout_selector_list_item, null);
            TextView title = convertView.findViewById(R.id.txt_title);
            CheckBox checkBox = convertView.findViewById(R.id.check_box);
            // The checked state is set before the listener is attached, so binding a row does not
            // fire onSelectItem.
            checkBox.setChecked(flags.get(position));
            title.setText(list.get(position));

            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // position is the shown row; indexes converts it to the master position for
                    // masterFlags and the callback.
                    flags.set(position, b);
                    masterFlags.set(indexes.get(position), b);
                    onSelectItem(b, indexes.get(position));
                }
            });

            return convertView;
        }
    }
}
