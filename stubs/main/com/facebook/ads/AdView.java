// Stand-in for the Facebook Audience Network SDK (not served here, and no ad service is part of
// this build): an ad is never loaded and nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
