/*
 * Reaches mplayer the way a user would, by tapping a row of list_view and building the player from
 * the Intent that tap started. ShadowMediaPlayer stands in for playback: each test registers what
 * a data source answers, and openPlayer idles the main looper so that a prepare with no delay
 * finishes and its listener starts the player before the assertions run.
 */
package com.cymenex.natain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    // Row 21 of the online list; its address carries two trailing spaces.
    private static final DataSource ROW_21 =
            DataSource.toDataSource("http://humariweb.com/naats/SHQ/Wah-Kiya-Joodo-Karam.mp3");

    /** Taps the row of the online list and returns what the tap started. */
    private Intent tapOnlineRow(int row) {
        // A fresh list_view each call; without idling, its ad is still loading, so the tap starts
        // mplayer at once.
        list_view list = Robolectric.buildActivity(list_view.class).setup().get();
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(row);
        return shadowOf(list).getNextStartedActivity();
    }

    private ActivityController<mplayer> openPlayer(Intent intent) {
        ActivityController<mplayer> player = Robolectric.buildActivity(mplayer.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void tapOnTheOnlineListPlaysThatRowsAddressAndShowsItsTitle() {
        ShadowMediaPlayer.addMediaInfo(ROW_21, new MediaInfo(60000, 0));
        mplayer player = openPlayer(tapOnlineRow(21)).get();

        // The title keeps its trailing space, while the data source has none because mplayer trims
        // the address before setDataSource.
        assertEquals("Wah-Kiya-Joodo-Karam ", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(ROW_21, shadowOf(player.mp).getDataSource());
        assertEquals(State.STARTED, shadowOf(player.mp).getState());
    }

    @Test
    public void rowAllahNeYeShaanBarhaiTerePlaysThatNaatsAddress() {
        DataSource allahNe = DataSource.toDataSource("http://humariweb.com/naats/qwjq/ALLAHN~1-(hamariweb.com).mp3");
        // A provider answers for every source, so no exact address has to be registered in
        // advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
        mplayer player = openPlayer(tapOnlineRow(721)).get();

        assertEquals("Allah Ne Ye Shaan Barhai Tere", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals(allahNe, shadowOf(player.mp).getDataSource());
    }

    @Test
    public void buttonPausesAndResumesAndClosingReleasesThePlayer() {
        ShadowMediaPlayer.addMediaInfo(ROW_21, new MediaInfo(60000, 0));
        ActivityController<mplayer> controller = openPlayer(tapOnlineRow(21));
        mplayer player = controller.get();
        Button play = (Button) player.findViewById(R.id.play);
        // onPrepared set the label to Pause; each click below flips between pause and start by
        // asking isPlaying.
        assertEquals("Pause", play.getText().toString());

        play.performClick();
        assertEquals(State.PAUSED, shadowOf(player.mp).getState());
        assertEquals("Play", play.getText().toString());

        play.performClick();
        assertEquals(State.STARTED, shadowOf(player.mp).getState());
        assertEquals("Pause", play.getText().toString());

        // destroy runs onDestroy, whose release moves the shadow player to END.
        controller.destroy();
        assertEquals(State.END, shadowOf(player.mp).getState());
    }

    @Test
    public void anAddressThatCannotBeOpenedShowsTheMessageAndTheScreenStays() {
        // setDataSource now throws IOException, so onCreate's catch shows the toast and
        // prepareAsync is never reached.
        ShadowMediaPlayer.addException(ROW_21, new IOException("not found"));
        mplayer player = openPlayer(tapOnlineRow(21)).get();
        assertEquals("This naat can't be played", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        // The button is only enabled in onPrepared, which never runs here.
        assertFalse(player.findViewById(R.id.play).isEnabled());

        // A stream that fails while preparing; row 21's address still throws, so row 0 is used.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list_view.naat_url.get(0)), new MediaInfo(60000, 500));
        // Clears the earlier toast so the count below shows that starting row 0 alone raised none.
        ShadowToast.reset();
        player = openPlayer(tapOnlineRow(0)).get();
        // idle does not move the clock past the 500 ms preparation delay, so the source is still
        // preparing and no error has fired.
        assertEquals(0, ShadowToast.shownToastCount());
        // Simulates the failure a stream reports while preparing; onError disables the button and
        // shows the same message.
        shadowOf(player.mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("This naat can't be played", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        assertFalse(player.findViewById(R.id.play).isEnabled());
    }
}
