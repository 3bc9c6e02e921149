package com.evvira.coverphotosforfacebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button per cover. The tapped button's id is the "cover" extra that
 * Download_photo maps to its image.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    // Set as android:onClick of every cover button in activity_main.
    public void pick(View v) {
        Intent i = new Intent(this, Download_photo.class);
        i.putExtra("cover", v.getId());
        startActivity(i);
    }
}
