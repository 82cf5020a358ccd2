/*
 * Searches one YouTube channel for a query passed in the launching intent and lists the matching
 * videos. onCreate builds the Data API request URL and, if a network is up, starts the Getdata
 * task. The task's background step fetches the JSON and parses it into search_list, and its
 * post-execute step binds that list to the ListView through custom_adapter. Tapping a row reads
 * the same index in search_list and opens Youtube_player with that video's fields as extras. Where
 * the network is unavailable or returns nothing, the same no-connection alert is shown instead.
 */
package com.galtatia.kumasi_movies;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class search extends AppCompatActivity {

    String search_query, JsonUrl;
    ListView search_view;
    custom_adapter search_adp;
    ArrayList<video> search_list;
    AlertDialog.Builder builder;


    //check for netwrok
    public boolean isOnline() {
        // A network counts as usable when one is active and connected or still connecting;
        // getActiveNetworkInfo returns null when none is active, which the first test covers.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //get information passed from the previous activity
        search_query = getIntent().getStringExtra("search_query");

        // Percent-encodes the query so spaces and symbols are safe inside the URL, e.g. "funny
        // clips" becomes "funny%20clips".
        search_query = Uri.encode(search_query);
        // The base address can be overridden by the youtube.api system property; results are
        // limited to the channel id in resources, newest first, at most 50 items.
        JsonUrl = System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/") + "search?q=" + search_query + "&order=date&part=snippet&channelId=" + this.getResources().getString(R.string.channel_id) + "&maxResults=50&key=" + this.getResources().getString(R.string.api_key);

        //initialize the arraylist for the search list
        search_list = new ArrayList<>();

        //check for netwrok and execute search
        if (isOnline()) {
            // The task reads JsonUrl and search_list, so both are set up above before it starts.
            new Getdata().execute();
        } else {
            builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.warning);
            builder.setTitle("No Internet Connection!");
            builder.setMessage("Please connect to internet and restart app.");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
            builder.show();
        }


        search_view = (ListView) findViewById(R.id.search_list_view);
        search_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Connectivity is checked again at tap time, since it may have dropped after the
                // results loaded.
                if (isOnline()) {
                    //playvideo
                    Intent watch_intent = new Intent(search.this, Youtube_player.class);
                    // Positions map straight onto search_list because the adapter is built from
                    // that same list.
                    watch_intent.putExtra("id", search_list.get(position).id);
                    watch_intent.putExtra("discription", search_list.get(position).discription);
                    watch_intent.putExtra("title", search_list.get(position).title);
                    watch_intent.putExtra("publish_date", search_list.get(position).publish_date);
                    startActivity(watch_intent);
                } else {
                    builder = new AlertDialog.Builder(search.this);
                    builder.setIcon(R.drawable.warning);
                    builder.setTitle("No Internet Connection!");
                    builder.setMessage("Please connect to internet and restart app.");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Runs the search off the main thread: onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, which makes the blocking HTTP call and fills search_list.
     */
    private class Getdata extends AsyncTask<Void, Void, Void> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and cancelable by the user; it is dismissed in onPostExecute.
            loading = ProgressDialog.show(search.this, "Searching", null, true, true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String jsonStr = new HttpHandler().makeServiceCall(JsonUrl);

            // A null body is treated as no connection and reported with the alert.
            if (jsonStr != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the body was not valid JSON, jsonObj stays null and the list is left empty.
                if (jsonObj != null) {
                    try {
                        // Getting JSON Array node
                        JSONArray videos = jsonObj.getJSONArray("items");

                        //loop through list of videos
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject item = videos.getJSONObject(i);
                            // channels and playlists have no "videoId": skip them
                            String Videoid = item.getJSONObject("id").optString("videoId");
                            if (Videoid.isEmpty()) continue;
                            JSONObject snippet = item.getJSONObject("snippet");
                            String title = snippet.optString("title");
                            String discription = snippet.optString("description");
                            JSONObject thumbnails = snippet.optJSONObject("thumbnails");
                            // A missing thumbnails or default object leaves thumb_url null instead
                            // of throwing.
                            JSONObject default_thumb = thumbnails == null ? null : thumbnails.optJSONObject("default");
                            String thumb_url = default_thumb == null ? null : default_thumb.optString("url");
                            // getString throws if publishedAt is absent, which jumps to the catch
                            // below and ends the loop, keeping only the items added before it.
                            String publish_date = snippet.getString("publishedAt");

                            search_list.add(new video(title, discription, Videoid, thumb_url, publish_date));

                        }
                    } catch (final JSONException e) {
                    }
                }
            } else {
                // Dialogs must be shown from the UI thread, so the alert is posted there from this
                // background method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder = new AlertDialog.Builder(search.this);
                        builder.setIcon(R.drawable.warning);
                        builder.setTitle("No Internet Connection!");
                        builder.setMessage("Please connect to internet and restart app.");
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });
                        builder.show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter is built only after parsing has finished, so the list is never read
            // while the background thread still writes it.
            search_view = (ListView) findViewById(R.id.search_list_view);
            search_adp = new custom_adapter(search.this, search_list);
            search_view.setAdapter(search_adp);
            loading.dismiss();
        }

    }
}
