package com.welvodor.base;

import java.io.Serializable;

/**
 * A picture picked for a post.
 */
public class ImageItem implements Serializable {

	public String sourcePath;
}
