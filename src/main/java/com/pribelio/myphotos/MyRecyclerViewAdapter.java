/*
 * Shows image files, given as path strings, in a RecyclerView, and decodes each one into a small
 * bitmap on the main thread when its cell is bound. A click on a cell goes through
 * ViewHolder.onClick to the ItemClickListener set with setClickListener, along with the adapter
 * position. The path list is the caller's own list, kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.pribelio.myphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.buigoeditor.R;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
   private List<String> mPaths;
   private LayoutInflater mInflater;
   public ItemClickListener mClickListener;
   private Context context;
   // data is passed into the constructor
   public MyRecyclerViewAdapter(Context context, List<String> data) {
      this.mInflater = LayoutInflater.from(context);
      this.mPaths = data;
      this.context=context;
   }

   // inflates the cell layout from xml when needed
   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
      return new ViewHolder(view);
   }

   // binds the data to the desired views when needed
   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
      String path = mPaths.get(position);
      Log.e("XXXXXXXXXXXX", ""+path);

      // Each bind decodes the file again at about 128 by 128, and nothing is cached between binds.
      holder.myView.setImageBitmap(decodeSampledBitmapFromFile(path,128, 128));

   }

   // total number of cells
   @Override
   public int getItemCount() {
      return mPaths.size();
   }

   // stores and recycles views as they are scrolled off screen
   public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      ImageView myView;

      ViewHolder(View itemView) {
         super(itemView);
         myView = itemView.findViewById(R.id.colorView);

         itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View view) {
         // getAdapterPosition returns NO_POSITION (-1) if the item left the adapter before the
         // click was handled, and the listener gets that value unchanged.
         if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
      }
   }

   // convenience method for getting data at click position
   public String getItem(int id) {
      return mPaths.get(id);
   }

   // allows clicks events to be caught
   public void setClickListener(ItemClickListener itemClickListener) {
      this.mClickListener = itemClickListener;
   }

   // receives click events on items
   public interface ItemClickListener {
      void onItemClick(View view, int position);
   }


   /**
    * Decodes in two passes: the first reads only the dimensions, and the second decodes the pixels
    * at a sample factor chosen from them. The factor comes from the height first. It is replaced
    * by the width ratio if the width would still exceed reqWidth. For example, 1024x768 at 128x128
    * gives round(768/128)=6, then 1024/6=170 > 128, so the factor becomes round(1024/128)=8.
    */
   public static Bitmap decodeSampledBitmapFromFile(String file, int reqWidth,
                                                    int reqHeight) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With this flag set, decodeFile returns no bitmap and only fills outWidth and outHeight.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(file, options);
      // Calculate inSampleSize
      final int height = options.outHeight;
      final int width = options.outWidth;
      int inSampleSize = 1;
      // RGB_565 uses two bytes per pixel and drops alpha, and it only affects the second decode.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      if (height > reqHeight) {
         inSampleSize = Math.round((float) height / (float) reqHeight);
      }
      int expectedWidth = width / inSampleSize;
      if (expectedWidth > reqWidth) {
         inSampleSize = Math.round((float) width / (float) reqWidth);
      }
      options.inSampleSize = inSampleSize;
      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeFile(file, options);
   }
}
