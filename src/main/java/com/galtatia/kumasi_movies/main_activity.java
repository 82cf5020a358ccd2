/*
 * Launcher screen whose buttons open the search, about and terms screens; search sends the search
 * field's text as the search_query extra.
 */
package com.galtatia.kumasi_movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class main_activity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    //the buttons' onClick
    public void search(View button) {
        // An empty field is still sent, as an empty string.
        String query = ((EditText) findViewById(R.id.search_field)).getText().toString();
        startActivity(new Intent(this, search.class).putExtra("search_query", query));
    }

    public void about(View button) {
        startActivity(new Intent(this, about_activity.class));
    }

    public void terms(View button) {
        startActivity(new Intent(this, terms.class));
    }
}
