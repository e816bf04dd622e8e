package com.welvodor.bean;

import com.welvodor.base.ImageItem;

import java.util.List;

/**
 * 图片文件夹对象
 */
public class ImageBucket {
    /**总图片数*/
    public  int count = 0;
    /**名称*/
    public String bucketName;
    /**图片列表*/
    public List<ImageItem> imageList;
    /**是否选中*/
    public boolean selected = false;
}
