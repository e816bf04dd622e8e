/*
 * Holds a topic's icon bitmap, title and content text as mutable fields. Other code fills them
 * through the three-argument constructor or the setters, then reads them back through the getters.
 * Nothing is validated, and the Bitmap reference is stored rather than copied.
 */
package com.welvodor.bean;

import android.graphics.Bitmap;

/**
 * 微话题对象
 */
public class BeanTopic {
    /**头像*/
    protected Bitmap topicIcon;
    /**标题*/
    protected String topicTitle;
    /**内容简介*/
    protected String topicContent;

    /**
     * Leaves all three fields null until the setters run.
     */
    public BeanTopic(){

    }

    public BeanTopic(Bitmap topicIcon,String topicTitle,String topicContent){
        this.topicIcon=topicIcon;
        this.topicTitle=topicTitle;
        this.topicContent=topicContent;
    }

    /**获取话题标题*/
    public String getTopicTitle() {
        return topicTitle;
    }
    /**获取话题内容*/
    public String getTopicContent() {
        return topicContent;
    }
    /**获取话题头像*/
    public Bitmap getTopicIcon() {
        return topicIcon;
    }

    /**设置头像*/
    public void setTopicIcon(Bitmap topicIcon) {
        this.topicIcon = topicIcon;
    }
    /**设置标题*/
    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**设置话题内容*/
    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }
}
