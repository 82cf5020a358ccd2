/*
 * Binds video objects to search_row views, showing each title and its thumbnail bitmap, or a
 * placeholder until that bitmap arrives. The first time a video is drawn, its thumbnail URL is
 * fetched on AsyncTask's serial executor and decoded into the video's image field. The whole list
 * is then redrawn from the main thread.
 */
package com.galtatia.kumasi_movies;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class custom_adapter extends ArrayAdapter<video> {

    public custom_adapter(Context context, ArrayList<video> videos) {
        super(context, R.layout.search_row, videos);
    }

    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(getContext()).inflate(R.layout.search_row, parent, false);
        video vid = getItem(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(vid.title);
        ImageView thumb = row.findViewById(R.id.row_thumb);
        if (vid.image != null) thumb.setImageBitmap(vid.image);
        else thumb.setImageResource(R.drawable.thumb_placeholder);
        //load the thumbnail once in the background, then refresh
        if (!vid.downloaded) {
            // Set before the task starts so that redraws while it runs, including the one it
            // triggers itself, start no second fetch; a failed fetch is not retried and leaves the
            // placeholder.
            vid.downloaded = true;
            AsyncTask.execute(() -> {
                try (InputStream in = new URL(vid.thumbnail).openStream()) {
                    vid.image = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                }
                // Adapter changes must be announced on the UI thread, so the refresh is posted to
                // the main looper rather than run on the background thread.
                new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
            });
        }
        return row;
    }
}
