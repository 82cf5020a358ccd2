/*
 * Robolectric tests that drive the app's screens: launcher navigation, searching against the local
 * DataApiServer, the no-connection dialog, thumbnail loading and the player. searchFor sets the
 * youtube.api system property to the shared server's base URL, or to a given one, then builds the
 * search screen. Every helper that starts background work calls settle before views or started
 * activities are read.
 */
package com.galtatia.kumasi_movies;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import youtube.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Base URL of the shared DataApiServer; null until the first searchFor starts it on port 0, a
     * port the OS picks.
     */
    static String api;

    //let the queued background tasks end, then deliver their results
    static void settle() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty task finishes,
        // every task queued before it has finished too.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get();
        // Background tasks post their results to the main looper, so it is idled afterwards to run
        // those posts, such as the adapter's refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView searchFor(String query, String url) throws Exception {
        if (api == null) api = "http://127.0.0.1:" + DataApiServer.start(0).getAddress().getPort() + "/";
        System.setProperty("youtube.api", url == null ? api : url);
        // Cleared so getLatestAlertDialog only sees dialogs from this search.
        ShadowAlertDialog.reset();
        search found = buildActivity(search.class, new Intent().putExtra("search_query", query)).create().get();
        settle();
        return (ListView) found.findViewById(R.id.search_list_view);
    }

    static void assertNoConnectionDialog() {
        assertEquals("No Internet Connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    static Intent click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static Intent tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        // Gives null when the tap started no activity, as the offline test expects.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsSearchAboutAndTerms() {
        main_activity main = buildActivity(main_activity.class).setup().get();
        ((TextView) main.findViewById(R.id.search_field)).setText("love story");
        Intent next = click(main, R.id.search_button);
        assertEquals(search.class.getName(), next.getComponent().getClassName());
        assertEquals("love story", next.getStringExtra("search_query"));
        Activity about = buildActivity(about_activity.class, click(main, R.id.about_button)).setup().get();
        assertEquals(main.getString(R.string.about_text), text(about, R.id.about_text));
        Activity terms = buildActivity(terms.class, click(main, R.id.terms_button)).setup().get();
        assertEquals(main.getString(R.string.terms_text), text(terms, R.id.terms_text));
    }

    @Test
    public void searchListsTheChannelsMatchesNewestFirstAndOpensOne() throws Exception {
        // The server lowercases the query and the text, so the upper-case word still matches.
        ListView list = searchFor("LOVE story", null);
        assertEquals(2, list.getCount());
        assertEquals("Love Story 2", ((video) list.getItemAtPosition(0)).title);
        Intent watch = tap(list, 1);
        assertEquals(Youtube_player.class.getName(), watch.getComponent().getClassName());
        assertEquals("kmLove00001", watch.getStringExtra("id"));
    }

    @Test
    public void searchWithNoServerOrOfflineShowsTheDialog() throws Exception {
        // Port 1 on localhost normally has no listener, so the request fails and the list stays
        // empty.
        assertEquals(0, searchFor("love", "http://127.0.0.1:1/").getCount());
        assertNoConnectionDialog();

        // With no active network the search sets no adapter, and tapping row 0 only shows the
        // dialog again.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ListView list = searchFor("love", null);
        assertNoConnectionDialog();
        assertNull(list.getAdapter());
        // Reset so the next assertion proves the tap itself raised a fresh dialog.
        ShadowAlertDialog.reset();
        assertNull(tap(list, 0));
        assertNoConnectionDialog();
    }

    @Test
    public void adapterLoadsTheThumbnail() throws Exception {
        // A file: URL lets the thumbnail load from the project's own drawable without any network.
        video shown = new video("Drama", "", "", "file:src/main/res/drawable/warning.png", "");
        custom_adapter adapter = new custom_adapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(shown)));
        TextView title = adapter.getView(0, null, null).findViewById(R.id.row_title);
        assertEquals("Drama", title.getText().toString());
        settle();
        assertNotNull(shown.image);
    }

    @Test
    public void playerShowsTheTappedVideoAndPlaysItOnWhenRecreated() throws Exception {
        var player = buildActivity(Youtube_player.class, tap(searchFor("sweet", null), 0)).setup();
        assertEquals("Love Story 1", text(player.get(), R.id.title));
        assertEquals("Publish Date: 2017-05-01", text(player.get(), R.id.publish));
        assertEquals("A \"sweet\" tale.", text(player.get(), R.id.discription));
        assertEquals("Loaded kmLove00001", text(player.get(), R.id.youtube_player_fragment));
        // Recreation saves and restores the fragment's videoId, so initialize reports wasRestored
        // as true and the test expects play instead of a new load.
        assertEquals("Playing kmLove00001", text(player.recreate().get(), R.id.youtube_player_fragment));
    }
}
