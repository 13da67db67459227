package com.cymenex.natain;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Finds the audio files in the app's folder for offlinelistview: one map a file, with the title
 * under "songTitle" and the file's path under "songPath", in name order.
 */
public class SongsManager {
    // The folder that list_view makes at start, spelled the same way.
    final String MEDIA_PATH = "sdcard/natain";

    public ArrayList<HashMap<String, String>> getPlayList() {
        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
        // listFiles gives null when the folder is missing, and then the list stays empty.
        File[] files = new File(MEDIA_PATH).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Lower-casing first lets ".MP3" and ".Mp3" through as well as ".mp3".
                return name.toLowerCase().endsWith(".mp3");
            }
        });
        if (files == null) {
            return songsList;
        }
        // File order compares path names, case-sensitively on Unix, so the list follows names
        // rather than creation order.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            HashMap<String, String> song = new HashMap<String, String>();
            // The suffix always has four characters, whatever its case: "b naat.MP3" gives "b
            // naat".
            song.put("songTitle", name.substring(0, name.length() - ".mp3".length()));
            // Relative like MEDIA_PATH, e.g. "sdcard/natain/b naat.MP3", and passed unchanged to
            // setDataSource.
            song.put("songPath", file.getPath());
            songsList.add(song);
        }
        return songsList;
    }
}
