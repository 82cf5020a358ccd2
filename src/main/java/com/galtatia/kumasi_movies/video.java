/*
 * Plain data holder for one search result, built while parsing search JSON and handed to the list
 * adapter and the player screen.
 */
package com.galtatia.kumasi_movies;

import android.graphics.Bitmap;

public class video {

    public String title, discription , id, thumbnail, publish_date;
    public boolean downloaded;
    /**
     * The constructor does not set it, so it stays null until assigned.
     */
    public Bitmap image;

    public video (String vidtitle, String vid_discription, String vidid, String thumb_url, String date){
        this.title = vidtitle;
        this.discription = vid_discription;
        this.id = vidid;
        this.thumbnail = thumb_url;
        this.publish_date = date;
        this.downloaded = false;
    }

}
