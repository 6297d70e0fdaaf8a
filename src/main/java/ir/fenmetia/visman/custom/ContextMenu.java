/*
 * Shows a list of strings as a floating menu inside an Activity: construction places the view
 * relative to a given screen point, builds the list, attaches itself to the activity's content and
 * hides it. show and dismiss only toggle visibility, and a tap on a row reports its index to the
 * subclass's onItemSelect before hiding the menu.
 */
package ir.fenmetia.visman.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ContextMenu extends FrameLayout {

	private Activity act;
	private ListView listView;
	private int viewX, viewY;
	private String[] items;

	/**
	 * position holds x at index 0 and y at index 1; context must be an Activity or the cast
	 * throws.
	 */
	public ContextMenu(Context context, String[] items, int[] position) {
		super(context);
		act = (Activity) context;
		viewX = position[0];
		viewY = position[1];
		this.items = items;
		initView();
	}

	public ContextMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		act = (Activity) context;
		items = new String[0];
		initView();
	}

	private void initView() {
		// The menu's top-left sits a fifth of the display width left of the point and an eighth of
		// its height above it: on 1080x1920 with point (800,600) it goes to (584,360). The
		// AttributeSet constructor leaves the point at (0,0).
		int width = act.getWindowManager().getDefaultDisplay().getWidth() / 5;
		int height = act.getWindowManager().getDefaultDisplay().getHeight() / 8;
		setX(viewX - width);
		setY(viewY - height);
		setBackgroundColor(ContextCompat.getColor(act, R.color.md_black_trans1));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);

		listView = new ListView(act);
		listView.setLayoutParams(params);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// The subclass callback runs before dismiss, while the menu is still visible.
				onItemSelect(i);
				dismiss();
			}
		});
		List<Map<String, String>> data = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			Map<String, String> hashMap = new HashMap<>();
			hashMap.put("text", items[i]);
			data.add(hashMap);
		}
		int[] to = {R.id.text};
		String[] from = {"text"};
		SimpleAdapter adapter = new SimpleAdapter(act, data,
				R.layout.layout_context_menu_item, from, to);
		listView.setAdapter(adapter);

		// Width is fitted only here, to the constructor's items; setItems swaps the adapter
		// without refitting.
		UIUtils.setListViewWidthBasedOnChildren(listView);
		addView(listView);
		act.addContentView(this, params);
		setVisibility(GONE);
		invalidate();
	}

	public abstract void onItemSelect(int position);

	public void setItems(String[] items) {
		if (listView == null){
			return;
		}
		this.items = items;
		// ItemsAdapter fills the same row layout and text id as the SimpleAdapter built in
		// initView.
		listView.setAdapter(new ItemsAdapter(act, items));
	}

	public void show(String[] items) {
		setItems(items);
		show();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		setVisibility(View.GONE);
	}

	private class ItemsAdapter extends BaseAdapter {

		private String[] items;
		private LayoutInflater inflater;

		ItemsAdapter(Context context, String[] items) {
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.length;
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
		public View getView(int i, View view, ViewGroup root) {
			View item = inflater.inflate(R.layout.layout_context_menu_item,
					null);
			TextView textView = item.findViewById(R.id.text);
			textView.setText(items[i]);
			return item;
		}
	}
}
