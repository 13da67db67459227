package com.cymenex.natain;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the entry that a list was tapped on. The list is named by the "act" extra ("online" for
 * list_view, anything else for offlinelistview) and the entry by the "position" extra, an index
 * into that list's static naat_title and naat_url.
 */
public class mplayer extends AppCompatActivity {

    MediaPlayer mp;
    Button play;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.mplayer);

        // A missing "position" extra plays entry 0.
        int position = getIntent().getIntExtra("position", 0);
        // Title and address share one index, so both lists must stay the same length and order.
        ArrayList<String> titles = offlinelistview.naat_title;
        ArrayList<String> urls = offlinelistview.naat_url;
        // A null or missing "act" also picks the offline lists.
        if ("online".equals(getIntent().getStringExtra("act"))) {
            titles = list_view.naat_title;
            urls = list_view.naat_url;
        }
        ((TextView) findViewById(R.id.title)).setText(titles.get(position));

        play = (Button) findViewById(R.id.play);
        // The listener reads mp when clicked, after onCreate has assigned it.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    mp.pause();
                    play.setText(R.string.play);
                } else {
                    mp.start();
                    play.setText(R.string.pause);
                }
            }
        });

        mp = new MediaPlayer();
        // Both listeners go on before prepareAsync, so neither the prepared nor the error callback
        // is missed.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                play.setText(R.string.pause);
                play.setEnabled(true);
            }
        });
        // A stream that can't be reached fails while preparing, after setDataSource has returned.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                play.setEnabled(false);
                cannotPlay();
                // Returning true marks the error handled, so MediaPlayer does not go on to call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            // Some addresses in list_view carry stray spaces around them.
            mp.setDataSource(urls.get(position).trim());
            mp.prepareAsync();
        } catch (IOException e) {
            // Only a message is shown; the screen stays open and onPrepared never runs.
            cannotPlay();
        }
    }

    private void cannotPlay() {
        Toast.makeText(this, R.string.cannot_play, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the native player; the state becomes END afterwards.
        mp.release();
        super.onDestroy();
    }
}
