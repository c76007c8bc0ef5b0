/*
 * Plays a video given by the static fileIn path and lets the user save still frames from it, then
 * moves on to a photo list screen. A timer samples the playback position each second. The Extract
 * button runs an AsyncTask that pauses playback, asks CoreControl to write a PNG at the sampled
 * time, records the path in allimgs and shows the collected paths in a horizontal RecyclerView.
 * The Done button and the interstitial close callbacks go to BiugoEditor_ListPhotoActivity only
 * when allimgs holds at least one path, and otherwise show a toast. Banner and interstitial ads
 * come from AdMob or Facebook, chosen by the first entry of Splace_Activity.arrhelinative.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;
import com.pribelio.myphotos.MyRecyclerViewAdapter;
import com.pribelio.utils.DateTimeUtils;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BiugoEditor_ExtractPhoto extends Activity implements View.OnClickListener {
    VideoView mVideoView;
    /**
     * Path of the source video. It must be set before this screen is created, because onCreate
     * turns it straight into a file URI and starts playback.
     */
    public static String fileIn;
    /**
     * Path of the most recently requested PNG. The scan in onPostExecute reuses it, and the
     * failure branches use it to remove the entry again.
     */
    String        fileOut;
    CoreControl controller;
    RelativeLayout btn,btnDone;
    /**
     * Paths of the extracted photos. They are appended on the AsyncTask's background thread and
     * read on the UI thread, and the list's size decides whether Done may leave the screen.
     */
    List<String> allimgs=new ArrayList<String>();
    MediaController mediaController;
    /**
     * Playback position in milliseconds. The timer thread writes it and ExtractTask reads it as
     * the time of the frame to extract.
     */
    int     position;
    Timer   timer;
    public RecyclerView mRecyclerView;
    MyRecyclerViewAdapter recyclerAdapter;
    private LinearLayout showingAd;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Loads a fresh AdMob interstitial into mInterstitialAd, so loadAbmobinter must already have
     * built that object. It runs once at setup and again after each close, so a later Done press
     * can show another ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    public void loadbanner() {
        // Adds an AdMob banner to the l_adview container, only when Ziontech_Const.ADMOB_FETCH_IDS
        // is set. Any failure, such as a missing container, is swallowed so the screen still opens
        // without a banner.
        try {
            if (Ziontech_Const.ADMOB_FETCH_IDS) {
                AdView mAdView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.loadAd(adRequest);
                LinearLayout ll = findViewById(R.id.l_adview);
                ll.addView(mAdView);
            }
        } catch (Exception ex){

        }
    }
    public void loadfbbanner() {
        // Adds a Facebook banner to adViewContainer with the banner id from the first
        // arrhelinative entry. Exceptions are swallowed just as for the AdMob banner.
        try {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splace_Activity.arrhelinative.get(0).fbbanner4,
                    com.facebook.ads.AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch(Exception ex){

        }
    }
    public void loadAbmobinter() {
        // Builds the AdMob interstitial. When ads are active, it wires the close callback to the
        // same exit rule as Done: open the photo list if at least one photo exists, otherwise ask
        // the user to extract one first.
        try {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            if (Ziontech_Const.isActive_adMob) {
                mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onAdClosed() {
                        if(allimgs!=null && allimgs.size()>0) {
                            Intent i = new Intent();
                            i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                            startActivity(i);
                            finish();
                            // Preloads another ad on the same object after finish() has been
                            // requested.
                            requestNewInterstitial();
                        }else{
                            Toast.makeText(getApplicationContext(),"Please press button on Video to take Photo",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                requestNewInterstitial();
            }
        }catch(Exception ex){

        }
    }
    public void loadFbInter() {
        // Facebook counterpart of loadAbmobinter, whose dismiss callback applies the same
        // photo-count rule. The object is created outside the try, so only the listener setup and
        // the load are guarded.
        if (Ziontech_Const.isActive_adMob) {
            interstitialAd = new InterstitialAd(this, Splace_Activity.arrhelinative.get(0).fbinter4);
            // Set listeners for the Interstitial Ad
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if(allimgs!=null && allimgs.size()>0) {
                            Intent i = new Intent();
                            i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                            startActivity(i);
                            finish();
                            // Reloads the same Facebook interstitial after finish() has been
                            // requested.
                            interstitialAd.loadAd();
                        }else{
                            Toast.makeText(getApplicationContext(),"Please press button on Video to take Photo",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                // Load the interstitial ad
                interstitialAd.loadAd();
            }catch (Exception ex){}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biugoeditor_extract_photo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ads are set up only when ads are active and the splash list has an entry. check_ad
        // selects the network, and any value other than "admob" or "fb" loads no ads.
        if(Ziontech_Const.isActive_adMob) {
            if(Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size() > 0) {
                if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
                    loadbanner();
                    loadAbmobinter();
                } else if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {
                    loadfbbanner();
                    loadFbInter();
                }
            }
        }
        btn=findViewById(R.id.btnExtract);
        btnDone=findViewById(R.id.btnDone);
        btn.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        mediaController=new MediaController(this);
        // fileIn must be non-null here, because new File(null) throws a NullPointerException
        // before any view is set up.
        Uri vidUri = Uri.fromFile(new File(fileIn));
        mVideoView = (VideoView) findViewById(R.id.videoView1);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(vidUri);
        mVideoView.requestFocus();
        // Playback starts at once, so the timer below begins sampling a position that is already
        // moving.
        mVideoView.start();
        // Keep track of the playback position so a frame can be extracted at it
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                try {
                    position = mVideoView.getCurrentPosition();
                } catch( Exception ex){
                    Log.e(BiugoEditor_ExtractPhoto.class.getSimpleName(),"Error get position of video");
                }
            }
        };
        // The timer samples the playback position once per second, starting at once, off the UI
        // thread. The frame taken later uses the last sample, so it can lag the shown frame by up
        // to 1000 ms. It runs until the screen is destroyed.
        timer = new Timer();
        timer.scheduleAtFixedRate(t, 0, 1000);
        // Resets a static counter on BiugoEditor_PhotoViewActivity2 to 1 each time this screen is
        // created.
        BiugoEditor_PhotoViewActivity2.img_view_counter2=1;
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Each Extract press starts a new ExtractTask. Done either shows a loaded interstitial and
        // leaves from its close callback, or leaves directly.
        switch(v.getId()){
            case R.id.btnExtract:
                new ExtractTask().execute();
                break;
            case R.id.btnDone:
                // matches() needs the whole string to equal one alternative. So "admob" and "fb"
                // pass, while a value like "admob2" falls through to the ad-free branch at the
                // bottom.
                if(Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size() > 0 && Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb")) {
                    if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
                        if (Ziontech_Const.ADMOB_FETCH_IDS) {
                            // Only a fully loaded ad is shown, and leaving then happens in
                            // onAdClosed. If no ad is loaded yet, the screen leaves at once under
                            // the same photo-count rule.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                if (allimgs != null && allimgs.size() > 0) {
                                    Intent i = new Intent();
                                    i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please press button on Video to take Photo", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            if (allimgs != null && allimgs.size() > 0) {
                                Intent i = new Intent();
                                i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please press button on Video to take Photo", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {
                        // Same pattern for Facebook: a loaded ad is shown and
                        // onInterstitialDismissed handles leaving, otherwise the photo-count check
                        // runs here.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (allimgs != null && allimgs.size() > 0) {
                                Intent i = new Intent();
                                i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please press button on Video to take Photo", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    if (allimgs != null && allimgs.size() > 0) {
                        Intent i = new Intent();
                        i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_ListPhotoActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please press button on Video to take Photo", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    class ExtractTask extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog dialog;
        @Override
        public void onPreExecute() {
            this.dialog = new ProgressDialog(BiugoEditor_ExtractPhoto.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Extracting...");
            dialog.show();
            // Pausing keeps the timer's samples from moving, so position stays on the frame the
            // user saw when pressing Extract.
            mVideoView.pause();
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Void... params) {
            try{
                controller = new CoreControl(getApplicationContext(), new File(StorageUtils.FOLDER_TMP));
                // The name comes from the current time in milliseconds, giving each press its own
                // file in FOLDER_PHOTO.
                fileOut = StorageUtils.FOLDER_PHOTO+ File.separator+"photo_"+System.currentTimeMillis()+".png";
                // The path is added before extractFrames runs and taken out again when no file
                // was written. The Done checks and the list screen rely only on this list being
                // non-empty.
                allimgs.add(fileOut);
                // The sampled position in milliseconds is converted by DateTimeUtils.formatMillis
                // into the time argument that extractFrames takes.
                controller.extractFrames(fileIn, fileOut, DateTimeUtils.formatMillis(position), new ShellUtils.ShellCallback() {

                    @Override
                    public void shellOut(String msg) {
                        Log.e("Extract Photo", " command:" + msg);
                    }

                    @Override
                    public void processComplete(int exitValue) {
                        Log.e("Extract Photo", " Exit value:" + exitValue);
                        // A non-zero exit code means the command failed, so the path added above
                        // is dropped again.
                        if (exitValue != 0) allimgs.remove(fileOut);
                    }
                });
            }catch (Exception e){
                // An exception drops the path the same way as a non-zero exit code.
                allimgs.remove(fileOut);
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            // The dialog is dismissed 100 ms later through the Done button's handler. This happens
            // only if the dialog is still showing and the activity is not finishing, so no dismiss
            // is attempted on a window that is going away.
            btnDone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()&&!isFinishing()) {
                        Log.e("XXXXXXXXXXXX", "Dismiss");
                        dialog.dismiss();
                    }
                }
            }, 100);

            try{
                // Asks the media scanner to index the new PNG so that gallery apps can list it.
                // The completion callback does nothing.
                MediaScannerConnection.scanFile(getApplicationContext(), new  String[] { fileOut }, null,new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri)
                    {

                    }
                });
                // Playback resumes from the point where onPreExecute paused it.
                mVideoView.start();
                // With at least one photo, a new adapter over allimgs is built and attached to the
                // horizontal list on every run. With none, the existing adapter is only told to
                // refresh.
                if(allimgs.size()>0){
                    recyclerAdapter = new MyRecyclerViewAdapter(BiugoEditor_ExtractPhoto.this, allimgs);
                    mRecyclerView = findViewById(R.id.rvAnimals);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(BiugoEditor_ExtractPhoto.this,LinearLayoutManager.HORIZONTAL, false));
                    mRecyclerView.setAdapter(recyclerAdapter);
                }
                else{
                    recyclerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e){
                Log.e(BiugoEditor_ExtractPhoto.class.getSimpleName(),"null:"+e.getMessage());
            }
            super.onPostExecute(result);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops the once-per-second sampling. Without it, the TimerTask would keep
        // querying the VideoView after this screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back goes explicitly to the home menu, and super.onBackPressed() then finishes this
        // screen.
        Intent i = new Intent();
        i.setClass(BiugoEditor_ExtractPhoto.this, BiugoEditor_HomeMenus.class);
        startActivity(i);
        super.onBackPressed();
    }
}
