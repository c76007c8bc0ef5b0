/*
 * Plays the video at BiugoEditor_ExtractPhoto.fileIn and, when the extract button is pressed,
 * opens DialogSaveMp3, possibly after an interstitial ad. onCreate picks AdMob or Facebook ads
 * from the check_ad value of the first Splace_Activity.arrhelinative entry. onClick shows that
 * network's interstitial when it is loaded; otherwise it opens the dialog directly. When an ad is
 * shown, its close callback opens the dialog instead, so each click opens it once either way. Each
 * ad close also starts loading the next ad.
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
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import java.io.File;

public class BiugoEditor_ExtractMp3 extends Activity implements View.OnClickListener {  
    
	
	private VideoView mVideoView;
	private MediaController mediaController;
	 
	private LinearLayout showingAd;
	 private com.google.android.gms.ads.AdView mAdView;
	  private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	  
	  private AdView adView;
	
	  private InterstitialAd interstitialAd;
	
	private RelativeLayout btnRemove;
	
	/**
	 * Requests the next AdMob interstitial. mInterstitialAd must already exist, so this is called
	 * only from loadAbmobinter and its close listener.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Adds an AdMob banner to l_adview only when ADMOB_FETCH_IDS is set. Any exception is
	 * swallowed, and the screen then has no banner.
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
		        // Uses the fbbanner7 id of the first arrhelinative entry. onCreate checks that the
		        // list is non-empty before calling this.
		        AdView adView = new AdView(this,Splace_Activity.arrhelinative.get(0).fbbanner7, com.facebook.ads.AdSize.BANNER_320_50);
		        fbbannerAd.addView(adView);

			  
		        adView.loadAd();
	  
	     }
	       
	        catch(Exception e)
	        {
	           
	        }
		

		
	}

	public void loadAbmobinter() {
		
		 try {
		        // Created even when isActive_adMob is off, but then it gets no unit id, listener
		        // or load request.
		        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
		        if (Ziontech_Const.isActive_adMob){
		            mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
		            mInterstitialAd.setAdListener(new AdListener() {
		                // This screen has only one action that can wait behind an ad, so no code
		                // is stored. Closing the ad always opens the save dialog and requests the
		                // next ad.
		                public void onAdClosed() {
		                   
		        				DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
								dialog.show();
								
								 requestNewInterstitial();
		                    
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
		
	        // Gated by the isActive_adMob flag that onCreate also checks. arrhelinative.get(0)
	        // relies on onCreate's non-empty check.
	        if (Ziontech_Const.isActive_adMob){
	        	
	        	interstitialAd = new InterstitialAd(this, Splace_Activity.arrhelinative.get(0).fbinter7);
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

	            	    @SuppressLint("WrongConstant")
						@Override
	            	    public void onInterstitialDismissed(Ad ad) {
	            	    	DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
	    					dialog.show();
	    					
	    					interstitialAd.loadAd();
	            	    }

	            	    @Override
	            	    public void onAdClicked(Ad ad) {
	            	    }

	            	    @Override
	            	    public void onLoggingImpression(Ad ad) {
	            	        // Ad impression logged callback
	            	    }

	            	});

	            	  
	            	  // Until this load completes, onClick finds no loaded ad and opens the dialog
	            	  // directly.
	            	  interstitialAd.loadAd();
	            }
	            catch(Exception e)
	            {
	                
	            }
	        }
	    
	
		
	}
	  
/**
 * Ads are set up before the video. Only the exact check_ad values admob and fb load any ads; any
 * other value, or a null or empty list, leaves this screen without ads.
 */
public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biugoeditor_extract_mp3);
		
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
		
        Uri uri = Uri.fromFile(new File(BiugoEditor_ExtractPhoto.fileIn));
        
        mVideoView = (VideoView) findViewById(R.id.videoView1);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        mVideoView.start();
        
        // The field is named btnRemove but holds the btnExtract view, which is the id onClick
        // checks.
        btnRemove = (RelativeLayout) findViewById(R.id.btnExtract);        
        btnRemove.setOnClickListener(this);
        
        
	}

	 public void onClick(View v){
			
			if (v.getId() == R.id.btnExtract){
				
				
				// matches requires the whole value to equal admob or fb. Any other value, or a
				// null or empty list, opens the dialog at once. The admob branch with
				// ADMOB_FETCH_IDS off also skips the ad.
				if(Splace_Activity.arrhelinative!=null && Splace_Activity.arrhelinative.size() >0 && Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
	        	{
	        		if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
	        		{
	        			
	        			if (Ziontech_Const.ADMOB_FETCH_IDS){
	        		        // mInterstitialAd exists only when onCreate took the admob path.
	        		        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()){
	        		            mInterstitialAd.show();
	        		        }
	        		        else{
	        		        	DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
    							dialog.show();
	        		        }
	        		        
	        		    }else{
	        		    	DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
							dialog.show();
	        		    }    			
	        		
	        		}else
	        			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
	        			{
	        				
	        				if (interstitialAd!=null && interstitialAd.isAdLoaded())  {
	    						interstitialAd.show();
	    					}
	        				else{
	        					DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
	    						dialog.show();
	        				}
	        				
	        				
	        					
	        				
	        			}
	        		
	        	}else {
	        		DialogSaveMp3 dialog = new DialogSaveMp3(BiugoEditor_ExtractMp3.this);
					dialog.show();

			}
								
			}
			
		}
	
	@Override
    public void onBackPressed() {
       
		// Opens the home menu explicitly before super.onBackPressed finishes this screen.
		Intent intent = new Intent();
		intent.setClass(BiugoEditor_ExtractMp3.this, BiugoEditor_HomeMenus.class);
		startActivity(intent);
        super.onBackPressed();
    }

}
