package com.cymenex.natain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does the host's part for one launcher entry. Builds the activity named by -Dactivity
 * (default list_view), prints the rows of its list and, with -Dtap=N, taps row N and prints what
 * that tap started, then opens that player and prints what it shows. Runs only when named:
 * mvn -B test -Dtest=Start -Dactivity=offlinelistview -Dtap=0
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Defaults to list_view when no -Dactivity is given.
        String name = System.getProperty("activity", "list_view");
        // A name not in this package throws ClassNotFoundException.
        Class<?> type = Class.forName("com.cymenex.natain." + name);
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        // The activity's layout must have R.id.listview, or the next line fails on null.
        ListView list = activity.findViewById(R.id.listview);
        ListAdapter rows = list.getAdapter();
        System.out.println(name + ": " + rows.getCount() + " rows");
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println(i + "\t" + rows.getItem(i));
        }
        // An empty value means no tap.
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // A value that is not a number throws NumberFormatException.
            shadowOf(list).performItemClick(Integer.parseInt(tap));
            // Runs whatever the tap posted to the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Null if the tap started nothing, and then the print below fails.
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("tap " + tap + " started " + started.getComponent().getClassName() + " " + started.getExtras());
            // The host's part: Robolectric plays no audio, so every source answers as a minute of it.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            mplayer player = Robolectric.buildActivity(mplayer.class, started).setup().get();
            // Delivers onPrepared, so "playing" prints true and the button reads its pause text.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("mplayer shows '" + ((TextView) player.findViewById(R.id.title)).getText()
                    + "', playing " + player.mp.isPlaying() + ", button " + player.play.getText());
        }
    }
}
