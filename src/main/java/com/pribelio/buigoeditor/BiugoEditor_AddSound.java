/*
 * Plays the video at BiugoEditor_ExtractPhoto.fileIn and lets the user either pick a replacement
 * sound or open the save dialog that mixes the chosen sound into the video. onCreate reads the
 * check_ad value of the first Splace_Activity.arrhelinative entry and loads either the AdMob or
 * the Facebook banner and interstitial. onClick sends each button through a loaded interstitial
 * when one is ready. The interstitial's close callback then finishes the action, using the
 * admobinter or fbinter code that onClick stored. The chosen sound path arrives in the static
 * fileAudio, and onActivityResult shows its file name once the picker returns.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.pribelio.dialogs.DialogSaveMovie_MixSound;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import java.io.File;

public class BiugoEditor_AddSound extends Activity implements View.OnClickListener{
	
	private VideoView mVideoView;
	private MediaController mediaController;
	
	/**
	 * Path of the sound chosen for mixing. This class only reads it, and both the save dialog and
	 * the label shown after picking depend on it being set. Because it is static, its value is
	 * shared by every instance of this screen.
	 */
	public static String fileAudio;
	
	private LinearLayout showingAd;
	/**
	 * Records which button opened the current interstitial: 1 for Done, 2 for Select Sound.
	 * onClick writes both codes before an ad may show, so whichever network's close callback fires
	 * can resume the right action.
	 */
	private int admobinter, fbinter;
	 private com.google.android.gms.ads.AdView mAdView;
	  private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	  
	  private AdView adView;
	
	  private InterstitialAd interstitialAd;
	
	private TextView tvFileName;
	private RelativeLayout btnDone;
	private RelativeLayout btnSelectSound;
	
	/**
	 * Requests the next AdMob interstitial. mInterstitialAd must already exist, so this is only
	 * called from loadAbmobinter and from its close listener.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Adds an AdMob banner to l_adview only when ADMOB_FETCH_IDS is set. Any exception, such as a
	 * missing container view, is swallowed, and the screen then runs without a banner.
	 */
	public void loadbanner() {
	    try {
	        if (Ziontech_Const.ADMOB_FETCH_IDS){
	            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
	            adView.setAdSize(AdSize.BANNER);
	            adView.loadAd(adRequest);
	            LinearLayout layadview = (LinearLayout)findViewById(R.id.l_adview);
	            layadview.addView(adView);
	        }
	    } catch (Exception e) {
	    }
	 }
	

	
	public  void loadfbbanner ()
	{

		
		  try
	        {
		
			  RelativeLayout fbbannerAd = (RelativeLayout) findViewById(R.id.adViewContainer);
		        // The banner id comes from the fbbanner6 field of the first arrhelinative entry.
		        // onCreate calls this only after checking that the list is non-empty.
		        AdView adView = new AdView(this,Splace_Activity.arrhelinative.get(0).fbbanner6, com.facebook.ads.AdSize.BANNER_320_50);
		        fbbannerAd.addView(adView);

			  
		        adView.loadAd();
	  
	     }
	       
	        catch(Exception e)
	        {
	           
	        }
		

		
	}

	public void loadAbmobinter() {
		
		 try {
		        // The object is created even when isActive_adMob is off, but in that case it gets
		        // no unit id, no listener and no load request.
		        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
		        if (Ziontech_Const.isActive_adMob){
		            mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
		            mInterstitialAd.setAdListener(new AdListener() {
		                // Runs after the user closes the ad and completes the action that was
		                // waiting behind it. It then starts loading a fresh ad so the next click
		                // can show one.
		                public void onAdClosed() {
		                    // Done was pressed: open the mix dialog only if a sound has been
		                    // chosen, otherwise ask the user to pick one.
		                    if (admobinter==1){
		                    	if (fileAudio!=null && fileAudio.length()>0){
		                    		DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
									dialog.show();
		        		        }
		        		        else{
		        		        	Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
		        		        }
		                        requestNewInterstitial();
		                    }
		                    
		                    // Select Sound was pressed: pause playback and open the audio picker
		                    // with request code 1000, the same code the no-ad path uses, so
		                    // onActivityResult handles both paths alike.
		                    if (admobinter==2){
		        				mVideoView.pause();	
								Intent intent = new Intent();
								intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
								startActivityForResult(intent, 1000);
		                    	requestNewInterstitial();
		                    }
		                }
		                @Override
		                public void onAdLoaded() {
		                }
		            });
		            requestNewInterstitial();
		        }
		    } catch (Exception e) {
		    }
		
	}
	
	
	public void loadFbInter()
	{
		
	        // Gated by the same isActive_adMob flag that onCreate checked before taking the fb
	        // branch. The arrhelinative.get(0) call below relies on onCreate's non-empty check.
	        if (Ziontech_Const.isActive_adMob){
	        	
	        	interstitialAd = new InterstitialAd(this, Splace_Activity.arrhelinative.get(0).fbinter6);
	            try
	            {
	               
	            	interstitialAd.setAdListener(new InterstitialAdListener() {
	            		  
	            	    @Override
	            	    public void onError(Ad ad, AdError error) {
	            	    	}
	            	         
	            	   
	            	    @Override
	            	    public void onAdLoaded(Ad ad) {
	            	        

	            	    }
	            	    @Override
	            	    public void onInterstitialDisplayed(Ad ad) {
	            	    }

	            	    @Override
	            	    public void onInterstitialDismissed(Ad ad) {
	            	    	// Same resume logic as the AdMob close listener, keyed by fbinter
	            	    	// instead. The ad is reloaded after each dismissal.
	            	    	if (fbinter==1){
		                    	if (fileAudio!=null && fileAudio.length()>0){
		                    		DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
									dialog.show();
		        		        }
		        		        else{
		        		        	Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
		        		        }
		                        interstitialAd.loadAd();
		                    }
		                    
		                    if (fbinter==2){
		        				mVideoView.pause();	
								Intent intent = new Intent();
								intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
								startActivityForResult(intent, 1000);
								interstitialAd.loadAd();
		                    	
		                    	
		                    }
	            	    }

	            	    @Override
	            	    public void onAdClicked(Ad ad) {
	            	    }

	            	    @Override
	            	    public void onLoggingImpression(Ad ad) {
	            	        // Ad impression logged callback
	            	    }

	            	});

	            	  
	            	  // First load request. Until it finishes, onClick finds no loaded ad and
	            	  // performs the action directly.
	            	  interstitialAd.loadAd();
	            }
	            catch(Exception e)
	            {
	                
	            }
	        }
	    
	
		
	}
	  
/**
 * Ads are set up before the video view is bound. Only the exact check_ad values "admob" and "fb"
 * load ads; any other value, or a null or empty list, leaves this screen without ads.
 */
public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biugoeditor_add_sound);
		// Keeps the display on while the preview plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Ziontech_Const.isActive_adMob){
			
			if(Splace_Activity.arrhelinative!=null && Splace_Activity.arrhelinative.size() >0)
        	{
        		if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
        		{
        			
        			loadbanner();
        	        loadAbmobinter();
        		}else
        			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
        			{
        				
        					loadfbbanner ();
        					loadFbInter();
        	        		
        				
        			}
        		
        	}
	        
	    }
		
		mediaController = new MediaController(this);
		
        // The video to play is taken from the static BiugoEditor_ExtractPhoto.fileIn.
        Uri uri = Uri.fromFile(new File(BiugoEditor_ExtractPhoto.fileIn));
        
        mVideoView = (VideoView) findViewById(R.id.videoView1);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        mVideoView.start();
        
        btnDone = (RelativeLayout) findViewById(R.id.btnDone);
        btnSelectSound = (RelativeLayout) findViewById(R.id.btnSelectSound);
        
        tvFileName = (TextView) findViewById(R.id.tvFileName);
        
        btnDone.setOnClickListener(this);
        btnSelectSound.setOnClickListener(this);
        
        // The label shows this prompt until a sound is picked, after which onActivityResult
        // replaces it with the chosen file's name.
        tvFileName.setText("Replace Sound");
        
        
	}

	@SuppressLint("WrongConstant")
	public void onClick(View v) {
		
		// Both codes are set because only one network's listener exists, depending on the check_ad
		// branch onCreate took.
		if (v.getId() == R.id.btnDone){
			admobinter=1;
			fbinter=1;
			
			// matches requires the whole value to equal admob or fb, so any other value skips ads
			// and acts directly. For admob with ADMOB_FETCH_IDS off, the dialog also opens without
			// an ad.
			if(Splace_Activity.arrhelinative!=null && Splace_Activity.arrhelinative.size() >0 && Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
        	{
        		if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
        		{
        			
        			if (Ziontech_Const.ADMOB_FETCH_IDS){
        		        // mInterstitialAd exists only when onCreate loaded the AdMob ads.
        		        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()){
        		            mInterstitialAd.show();
        		        }
        		        else{
        		        	if (fileAudio!=null && fileAudio.length()>0){
        		        		DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
								dialog.show();
        		        	}
        		        	else{
        		        		Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
        		        	}
        		        }
        		        
        		    }else{
        		    	if (fileAudio!=null && fileAudio.length()>0){
        		    		DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
							dialog.show();
        				}
        				else{
        					Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
        				}
        		    }    			
        		
        		}else
        			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
        			{
        				
        				// If the ad is shown, onInterstitialDismissed opens the dialog or toast
        				// afterwards. Otherwise that step happens right away.
        				if (interstitialAd!=null && interstitialAd.isAdLoaded())  {
    						interstitialAd.show();
    					}
        				else{
        					if (fileAudio!=null && fileAudio.length()>0){
        						DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
								dialog.show();
        					}
        					else{
        		        		Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
        		        	}
        					
        				}
        				
        				
        					
        				
        			}
        		
        	}else {
        		if (fileAudio!=null && fileAudio.length()>0){
        			DialogSaveMovie_MixSound dialog = new DialogSaveMovie_MixSound(BiugoEditor_AddSound.this);
					dialog.show();
        		}
        		else{
        			Toast.makeText(getApplicationContext(), "Please select Sound to combine with Video!", Toast.LENGTH_LONG).show();
        		}

		}
			
			
		}
		// Same ad routing as Done, but the deferred action here is pausing the video and launching
		// the audio picker with request code 1000.
		if (v.getId() == R.id.btnSelectSound){
			admobinter=2;
			fbinter=2;
			
			if(Splace_Activity.arrhelinative!=null && Splace_Activity.arrhelinative.size() >0 && Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
        	{
        		if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
        		{
        			
        			if (Ziontech_Const.ADMOB_FETCH_IDS){
        		        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()){
        		            mInterstitialAd.show();
        		        }
        		        else{
        		        	mVideoView.pause();	
        					Intent intent = new Intent();
        					intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
        					startActivityForResult(intent, 1000);
        		        }
        		        
        		    }else{
        		    	mVideoView.pause();	
        				Intent intent = new Intent();
        				intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
        				startActivityForResult(intent, 1000);
        		    }    			
        		
        		}else
        			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
        			{
        				
        				if (interstitialAd!=null && interstitialAd.isAdLoaded())  {
    						interstitialAd.show();
    					}
        				else{
        					mVideoView.pause();	
            				Intent intent = new Intent();
            				intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
            				startActivityForResult(intent, 1000);
        					
        				}
        				
        				
        					
        				
        			}
        		
        	}else {
        		mVideoView.pause();	
				Intent intent = new Intent();
				intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_SelectAudioActivity.class);
				startActivityForResult(intent, 1000);

		}
			
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		mVideoView.start();
		
		// If fileAudio is still null, the File constructor throws, and the catch keeps the
		// previous label text.
		try{
			File fIn = new File(fileAudio);
			tvFileName.setText(fIn.getName());
		}catch (Exception e) {
		}
		
		
        
        super.onActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
    public void onBackPressed() {
       
		// Opens the home menu explicitly before super.onBackPressed finishes this screen.
		Intent intent = new Intent();
		intent.setClass(BiugoEditor_AddSound.this, BiugoEditor_HomeMenus.class);
		startActivity(intent);
        super.onBackPressed();
    }
	
	
}
