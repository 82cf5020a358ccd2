/*
 * Plays one YouTube video chosen on the search screen. onCreate reads the video id, title,
 * description and publish date from the launching intent and fills the text views. It then
 * initializes the player fragment with the API key from resources. The fragment calls back into
 * onInitializationSuccess on this same object, which uses the id field, so the extras must be read
 * before initialize is called.
 */
package com.galtatia.kumasi_movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class Youtube_player extends AppCompatActivity implements  YouTubePlayer.OnInitializedListener {

    private String YouTubeKey = "";
    private YouTubePlayerFragment playerFragment;
    String id, discription, title, publish_date;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);

        YouTubeKey = this.getResources().getString(R.string.api_key);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        discription = intent.getStringExtra("discription");
        title = intent.getStringExtra("title");
        publish_date = intent.getStringExtra("publish_date");

        TextView vidtitle = (TextView) findViewById(R.id.title);
        TextView publish = (TextView) findViewById(R.id.publish);
        TextView vid_discription = (TextView) findViewById(R.id.discription);

        vidtitle.setText(title);
        // Keeps only the first ten characters, the date part of an ISO 8601 timestamp; a null or
        // shorter extra makes substring throw.
        publish.setText("Publish Date: "+publish_date.substring(0,10));
        vid_discription.setText(discription);


        playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        playerFragment.initialize(YouTubeKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // setFullscreenControlFlags replaces every flag, so it must run before the two add calls
        // or it would wipe them.
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

        // A restored player already holds its video from saved state, so it only resumes; a fresh
        // one loads the video by id.
        if (!wasRestored) {
            player.loadVideo(id);
        }else{
            player.play();
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {

    }
}
