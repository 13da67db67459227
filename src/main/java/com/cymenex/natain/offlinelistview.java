/*
 * Lists the tracks returned by SongsManager and opens the mplayer activity at the tapped position,
 * showing an interstitial ad first when one is already loaded. onCreate copies each entry's
 * "songTitle" and "songPath" into two static lists in the same order, so an index in one matches
 * the other. The interstitial is reloaded after each close, or whenever a tap finds it neither
 * loading nor loaded.
 */
package com.cymenex.natain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class offlinelistview extends AppCompatActivity {
    private ListView lv;
    AdRequest adRequest;
    InterstitialAd interstitial;

    ProgressDialog pDialog;
    /**
     * These public static lists are parallel: index i in each comes from playlist entry i.
     */
    public static ArrayList<String> naat_title = new ArrayList<String>();
    public static ArrayList<String> naat_url = new ArrayList<String>();

    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    private SongsManager songManager;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.list_view);

        // Static lists outlive the activity, so without clearing them a recreated activity would
        // append duplicate entries.
        naat_title.clear();
        naat_url.clear();

        songManager = new SongsManager();

        songsList = songManager.getPlayList();

        for (int i = 0; i < songsList.size(); i++) {
            naat_title.add(songsList.get(i).get("songTitle"));
            naat_url.add(songsList.get(i).get("songPath"));
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(offlinelistview.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        load_interstitial();

        lv = (ListView) findViewById(R.id.listview);

        // The adapter reads naat_title directly, so a row's position is also the index passed to
        // the player.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_view_item, R.id.textView, naat_title);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // A load started here cannot finish before the check below, so this tap still goes
                // straight to the player.
                if (!interstitial.isLoading() && !interstitial.isLoaded()) {
                    load_interstitial();
                }
                if (interstitial.isLoaded()) {      //check whether ads loaded in cache
                    interstitial.show();
                    // The player opens only from onAdClosed, after the ad is dismissed, and a
                    // fresh ad is requested at the same time.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            load_interstitial();
                            Intent i = new Intent(offlinelistview.this, mplayer.class);
                            i.putExtra("position", position);
                            i.putExtra("act", "/sdcard/application");
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(offlinelistview.this, mplayer.class);
                    i.putExtra("position", position);
                    i.putExtra("act", "/sdcard/application");
                    startActivity(i);
                }
            }

        });
    }

    /**
     * Builds a new request on every call, with the emulator marked as a test device.
     */
    private void load_interstitial() {
        adRequest =
                new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
        interstitial.loadAd(adRequest);
    }

}
