/*
 * Lists videos (MVBean) with the file name and a MediaStore micro thumbnail in each row. getView
 * fills in the name at once and starts a ThumbnailMaker AsyncTask for the thumbnail. The task
 * records the row position tagged on the image view, and back on the main thread it sets the
 * bitmap only if the view still carries that tag. addAll and clear replace or empty the list and
 * redraw; the ImageLoader is used only by clearCache.
 */
package com.pribelio.myvideos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribelio.buigoeditor.R;
import com.pribelio.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoNoSoundAdapter extends BaseAdapter {

   // Context
   public Context mContext;

   // Layout Inflator and Arraylist
   private LayoutInflater infalter;
   private ArrayList<MVBean> data = new ArrayList<MVBean>();

   // Image Loader
   ImageLoader imageLoader;

   public class ViewHolder {
      TextView fileName;
      ImageView imgQueue;
   }

   public VideoNoSoundAdapter(Context parent_, ImageLoader imgLoader) {
      infalter = (LayoutInflater) parent_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mContext = parent_;
      imageLoader = imgLoader;
   }

   @Override
   public int getCount() {
      return data.size();
   }

   @Override
   public MVBean getItem(int pos) {
      return data.get(pos);
   }

   public void addAll(List<MVBean> list_) {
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
         vi = infalter.inflate(R.layout.video_item, null);
         holder = new ViewHolder();
         holder.imgQueue = (ImageView) vi.findViewById(R.id.imgQueue);
         holder.fileName = (TextView) vi.findViewById(R.id.fileNanme);
         vi.setTag(holder);
      } else {
         holder = (ViewHolder) vi.getTag();
      }

      // Must be set before the task is built, because ThumbnailMaker reads this tag as the
      // position it belongs to.
      holder.imgQueue.setTag(pos);
      File f = new File(data.get(pos).sdcardPath);
      holder.fileName.setText(f.getName());

      try{
         // A new task starts on every bind, including rebinding the same row, so one view can have
         // several tasks running. The tag check drops results for positions the view no longer
         // shows.
         new ThumbnailMaker(holder.imgQueue, data.get(pos).id).execute();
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

   /**
    * Fetches one video thumbnail off the main thread and sets it on the image view when done.
    * Build it on the main thread after the view's tag is set.
    */
   class ThumbnailMaker extends AsyncTask<Void, Void, Void> {
      ImageView img;
      String id; 
      Bitmap bmp ;
      Object pos;
      public ThumbnailMaker(ImageView img, String id) {
         this.img = img;
         this.id = id;
         this.pos = img.getTag();
      }
      @Override
      public Void doInBackground(Void... params) {
         // id must be the decimal MediaStore video id, because it is parsed with Long.parseLong.
         bmp = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(),
                 Long.parseLong(id), MediaStore.Video.Thumbnails.MICRO_KIND, null);
         return null;
      }
      @Override
      public void onPostExecute(Void result) {
         // A recycled row shows another position by now, and keeps that one's thumbnail.
         if (pos.equals(img.getTag())) img.setImageBitmap(bmp);
         super.onPostExecute(result);
      }


   }
}
