package com.cymenex.natain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListViewTest {
    private final File sdcard = new File("sdcard");

    /**
     * Runs after each test; File.delete only removes an empty folder and fails quietly otherwise,
     * so natain must go before sdcard.
     */
    @After
    public void removeFolders() {
        new File(sdcard, "natain").delete();
        sdcard.delete();
    }

    @Test
    public void startMakesTheFolderAndShowsEveryTitleInOrder() {
        // Only the parent is made here, so the assertion below shows that starting list_view made
        // sdcard/natain.
        sdcard.mkdir();
        list_view activity = Robolectric.buildActivity(list_view.class).setup().get();
        assertTrue(new File("sdcard/natain").isDirectory());

        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(886, list.getAdapter().getCount());
        assertEquals(886, list_view.naat_url.size());
        for (int i = 0; i < 886; i++) {
            assertEquals(list_view.naat_title.get(i), list.getAdapter().getItem(i));
        }
        // Lays out the rows so a first child view exists; its text keeps the trailing space that
        // the title carries.
        shadowOf(list).populateItems();
        TextView first = list.getChildAt(0).findViewById(R.id.textView);
        assertEquals("Jab Husan Tha Unka ", first.getText().toString());
    }

    @Test
    public void tapWithNoAdReadyOpensThePlayerAtOnce() {
        list_view activity = Robolectric.buildActivity(list_view.class).setup().get();
        assertTrue(activity.interstitial.isLoading());

        shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(7);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mplayer.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("position", -1));
        assertEquals("online", started.getStringExtra("act"));
    }

    @Test
    public void tapWithAnAdReadyOpensThePlayerOnlyAfterTheAdCloses() {
        list_view activity = Robolectric.buildActivity(list_view.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.interstitial.isLoaded());

        shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mplayer.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("position", -1));
        assertEquals("online", started.getStringExtra("act"));
        // A new ad is asked for when the shown one closes.
        assertTrue(activity.interstitial.isLoading());
    }
}
