/*
 * Lists audio entries (MVBean) in a list view, one row per entry that shows only the file name
 * taken from the entry's sdcardPath. The entries live in a private list that addAll replaces and
 * clear empties, and both then call notifyDataSetChanged so the view redraws. getView reuses rows
 * through a ViewHolder stored as the row's tag.
 */
package com.pribelio.myaudios;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelio.buigoeditor.R;
import com.pribelio.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySoundAdapter extends BaseAdapter{

	private LayoutInflater infalter;
	private ArrayList<MVBean> data = new ArrayList<MVBean>();
	private Context mContext;

	public class ViewHolder {

		ImageView imgQueue;
		TextView fileName;
	}

	public MySoundAdapter(Context parent_) {
		infalter = (LayoutInflater) parent_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext=parent_;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MVBean getItem(int pos) {
		return data.get(pos);
	}

	/**
	 * Replaces the contents rather than appending, and the refresh runs even when the copy throws.
	 */
	public void addAll(List<MVBean> list_) {
		try{
			data.clear();
			data.addAll(list_);
		} catch (Exception e) { e.printStackTrace(); }
		notifyDataSetChanged();
	}

	/**
	 * Ids are just positions, so an id points to a different entry after addAll.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}


	@Override
	public View getView(final int pos, View vi, ViewGroup arg2) {
		final ViewHolder holder;
		// A null view means there is no row to recycle, so one is inflated and its child views are
		// cached in the holder.
		if (vi == null) {
			vi = infalter.inflate(R.layout.audio_item, null);
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) vi.findViewById(R.id.imgQueue);
			holder.fileName = (TextView) vi.findViewById(R.id.fileNanme);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.imgQueue.setTag(pos);
		// Only the last path segment is shown, so "/sdcard/Music/a.mp3" gives "a.mp3".
		File f = new File(data.get(pos).sdcardPath);
		holder.fileName.setText(f.getName());
		return vi;
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
