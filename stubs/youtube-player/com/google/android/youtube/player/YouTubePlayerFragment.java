// Stand-in for the YouTube Android Player API's player: it shows the id that it loaded or plays.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    private String videoId;
    private TextView screen;

    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (state != null) videoId = state.getString("videoId");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        screen = new TextView(getActivity());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setMinHeight(400);
        return screen;
    }

    public void onSaveInstanceState(Bundle state) {
        state.putString("videoId", videoId);
    }

    /**
     * Reports success at once and ignores the developer key, whereas the real fragment initializes
     * asynchronously and can report failure.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, videoId != null);
    }

    public void setFullscreenControlFlags(int flags) {}

    public void addFullscreenControlFlag(int flag) {}

    public void loadVideo(String id) {
        videoId = id;
        screen.setText("Loaded " + id);
    }

    public void play() {
        screen.setText("Playing " + videoId);
    }
}
