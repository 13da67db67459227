/*
 * Drives offlinelistview against a real sdcard/natain folder under the working directory, then
 * builds mplayer from the Intent a tap produced to check that the chosen file is the one played.
 */
package com.cymenex.natain;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OfflineListTest {
    private final File folder = new File("sdcard/natain");

    /**
     * Files go first because File.delete leaves a non-empty folder in place; the parent sdcard
     * goes last, so each test starts with no folder.
     */
    @After
    public void removeFolder() {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
        folder.getParentFile().delete();
    }

    private offlinelistview startList() {
        return Robolectric.buildActivity(offlinelistview.class).setup().get();
    }

    @Test
    public void listsTheAudioFilesByNameAndATapPlaysTheChosenFile() throws IOException {
        folder.mkdirs();
        // The upper-case extension still matches because SongsManager lowercases names before
        // checking for .mp3; notes.txt is filtered out, which leaves two rows.
        new File(folder, "b naat.MP3").createNewFile();
        new File(folder, "a naat.mp3").createNewFile();
        new File(folder, "notes.txt").createNewFile();

        offlinelistview activity = startList();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Arrays.sort orders the files by path, so "a naat" is row 0 though it was created second,
        // and cutting four characters drops the extension.
        assertEquals("a naat", list.getAdapter().getItem(0));
        assertEquals("b naat", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(mplayer.class.getName(), started.getComponent().getClassName());
        // Any act other than "online" makes mplayer read offlinelistview's lists.
        assertEquals("/sdcard/application", started.getStringExtra("act"));

        // The path keeps the relative form File.getPath gives; a zero preparation delay lets the
        // idle below finish prepareAsync, whose listener starts playback.
        DataSource path = DataSource.toDataSource("sdcard/natain/b naat.MP3");
        ShadowMediaPlayer.addMediaInfo(path, new MediaInfo(60000, 0));
        mplayer player = Robolectric.buildActivity(mplayer.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b naat", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(path, shadowOf(player.mp).getDataSource());
        assertEquals(State.STARTED, shadowOf(player.mp).getState());
    }

    @Test
    public void noFolderGivesAnEmptyList() {
        ListView list = (ListView) startList().findViewById(R.id.listview);
        // With no folder listFiles returns null and SongsManager hands back its empty list.
        assertEquals(0, list.getAdapter().getCount());
    }
}
