package com.symerel.android.activity.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks pictures of the device: every picture under its camera (DCIM) and pictures folders,
 * newest first. A tap marks or unmarks one, at most "max_select" of them; preview shows them
 * full-size (FullImageSelectActivity), where they can be marked too. Done returns the paths of the
 * marked pictures under "files" with RESULT_OK.
 */
public class ImgFileListActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private static final int PREVIEW = 1;

	/** Every picture found, as file paths. */
	private ArrayList<String> data = new ArrayList<String>();
	/** The marked ones, in the order they were marked. */
	private ArrayList<String> select = new ArrayList<String>();
	private int max_select;
	private Adapter adapter;
	private Button okBtn;
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		loader = ImageLoader.getInstance(this);
		max_select = getIntent().getIntExtra("max_select", 0);

		listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		Collections.sort(data, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Long.valueOf(new File(b).lastModified()).compareTo(new File(a).lastModified());
			}
		});

		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setEmptyView(findViewById(R.id.emptyText));
		adapter = new Adapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
		findViewById(R.id.previewBtn).setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
		setOkText();
	}

	/** Adds the pictures under dir, its subfolders included. */
	private void listImages(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				listImages(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
					|| name.endsWith(".gif") || name.endsWith(".bmp")) {
				data.add(f.getAbsolutePath());
			}
		}
	}

	private void setOkText() {
		okBtn.setText(getString(R.string.complete) + "(" + select.size() + "/" + max_select + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String img = data.get(position);
		if (select.contains(img)) {
			select.remove(img);
		} else if (max_select > select.size()) {
			select.add(img);
		} else {
			Toast.makeText(this, getString(R.string.select_max_tip, max_select), Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
		setOkText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.previewBtn:
			if (!data.isEmpty()) {
				// Opens at the first marked picture, or at the newest when none is marked.
				Intent intent = new Intent(this, FullImageSelectActivity.class);
				intent.putStringArrayListExtra("data", data);
				intent.putStringArrayListExtra("select", select);
				intent.putExtra("max_select", max_select);
				intent.putExtra("current", select.isEmpty() ? 0 : data.indexOf(select.get(0)));
				startActivityForResult(intent, PREVIEW);
			}
			break;
		case R.id.okBtn:
			Intent re = new Intent();
			re.putStringArrayListExtra("files", select);
			setResult(RESULT_OK, re);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == PREVIEW && resultCode == RESULT_OK) {
			select = intent.getStringArrayListExtra("data");
			adapter.notifyDataSetChanged();
			setOkText();
		}
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.imgsitem, parent, false);
			}
			String img = data.get(position);
			loader.DisplayCustomImage(img, (ImageView) convertView.findViewById(R.id.imageView1),
					R.drawable.item_bg);
			((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(select.contains(img));
			return convertView;
		}
	}
}
