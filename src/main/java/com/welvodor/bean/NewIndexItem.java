/*
 * Holds four String and five int fields with paired accessors. The int fields default to 0, so an
 * unset value cannot be told apart from an explicit 0.
 */
package com.welvodor.bean;

import java.io.Serializable;

public class NewIndexItem implements Serializable {
    private String tid;
    private String Name;
    private String Resume;
    private String ImageURL;
    /**
     * Lower-case new is a reserved word, so only the capitalised spelling can serve as a field
     * name.
     */
    private int New;
    private int Hot;
    private int SortValue;
    private int Status;
    private int IsTui;

    public String getTid() {
        return tid;
    }

    /**
     * The setter is named setTagid while the getter is getTid, so bean-style tools see a
     * write-only tagid and a read-only tid rather than one property.
     */
    public void setTagid(String tagid) {
        this.tid = tagid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public int getNew() {
        return New;
    }

    public void setNew(int aNew) {
        New = aNew;
    }

    public int getHot() {
        return Hot;
    }

    public void setHot(int hot) {
        Hot = hot;
    }

    public int getSortValue() {
        return SortValue;
    }

    public void setSortValue(int sortValue) {
        SortValue = sortValue;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsTui() {
        return IsTui;
    }

    public void setIsTui(int isTui) {
        IsTui = isTui;
    }


}
