// Stand-in for the YouTube Android Player API: its player never fails to initialize.
package com.google.android.youtube.player;

/**
 * No constants here, unlike the real enum.
 */
public enum YouTubeInitializationResult {
}
