/*
 * Holds an image's id and its file path, and PhotoGalleryAdapter loads images from that path.
 */
package com.pribelio.myphotos;

public class PhotoBean {

	public String id;

	public String sdcardPath;

}
