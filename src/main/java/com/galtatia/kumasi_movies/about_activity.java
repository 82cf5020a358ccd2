/*
 * Shows the static about screen from its layout, with no further logic.
 */
package com.galtatia.kumasi_movies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class about_activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
