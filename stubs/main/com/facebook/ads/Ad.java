// Stand-in for the Facebook Audience Network SDK (not served here, and no ad service is part of
// this build): an ad is never loaded and nothing is shown.
package com.facebook.ads;

public interface Ad {
}
