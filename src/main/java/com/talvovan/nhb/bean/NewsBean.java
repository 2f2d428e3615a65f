/*
 * Carries one news item between screens as a Parcelable. The six strings are written and read in
 * the same order. The no-argument constructor leaves every field null. There are no setters, so
 * other code can only read the fields.
 */
package com.talvovan.nhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item; thumbnail is the file id of its picture, url its page or else content its HTML.
 */
public class NewsBean implements Parcelable {

    private String title;
    private String className;
    private String updateTime;
    private String thumbnail;
    private String url;
    private String content;

    public NewsBean() {
    }

    protected NewsBean(Parcel in) {
        title = in.readString();
        className = in.readString();
        updateTime = in.readString();
        thumbnail = in.readString();
        url = in.readString();
        // Matches writeToParcel field for field. One slot out of order would, for example, put the
        // url into content.
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(className);
        dest.writeString(updateTime);
        dest.writeString(thumbnail);
        dest.writeString(url);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getClassName() {
        return className;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
