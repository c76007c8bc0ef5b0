package com.pribelio.videos;

import com.pribelio.myphotos.PhotoBean;

/**
 * A video or sound of the media store: the same id and sdcardPath as a photo.
 */
public class MVBean extends PhotoBean {
}
