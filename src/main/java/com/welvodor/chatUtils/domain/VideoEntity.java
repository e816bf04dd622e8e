/*
 * A plain record of one video, with an ID, title, file path, size and duration as public fields.
 */
package com.welvodor.chatUtils.domain;

public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	public int size;
	public int duration;
}
