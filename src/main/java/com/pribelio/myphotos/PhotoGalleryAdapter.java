/*
 * Fills a list or grid with photos (PhotoBean), loading each one from its sdcardPath through an
 * Universal Image Loader instance passed in by the caller. addAll replaces the list and clear
 * empties it, and both redraw the view. clearCache empties the loader's own disk and memory
 * caches, not only this adapter's images. getView recycles rows through a ViewHolder kept as the
 * row tag.
 */
package com.pribelio.myphotos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.pribelio.buigoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter{

	private LayoutInflater infalter;
	private ArrayList<PhotoBean> data = new ArrayList<PhotoBean>();
	private Context mContext;
	ImageLoader imageLoader;

	public class ViewHolder {
		ImageView imgQueue;
	}

	public PhotoGalleryAdapter(Context parent_, ImageLoader imgLoader) {
		infalter = (LayoutInflater) parent_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = parent_;
		imageLoader = imgLoader;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PhotoBean getItem(int pos) {
		return data.get(pos);
	}

	public void addAll(List<PhotoBean> list_) {
		try{
			data.clear();
			data.addAll(list_);
		} catch (Exception e) { e.printStackTrace(); }
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View vi, ViewGroup arg2) {
		final ViewHolder holder;
		if (vi == null) {
			vi = infalter.inflate(R.layout.photo_item, null);
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) vi.findViewById(R.id.imgQueue);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.imgQueue.setTag(pos);

		try {
			imageLoader.displayImage("file://" + data.get(pos).sdcardPath, holder.imgQueue, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// Shows the placeholder when loading starts, so a recycled row does not keep
					// showing the previous photo while the new one loads.
					holder.imgQueue.setImageResource(R.drawable.photo);
					super.onLoadingStarted(imageUri, view);
				}
			});
		} catch (Exception e) { e.printStackTrace(); }

		return vi;
	}

	public void clearCache() {
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
