package com.elnono.secretdj.api.model.common;

import java.io.Serializable;

/**
 * One entry of a music digest section: a jukebox or a song. Screens pass it between each other as
 * a Serializable argument.
 */
public class ItemsItem implements Serializable {
    /** Display text: the jukebox name. */
    public String text;

    public Image image;

    /** Details of the jukebox or song; may be null. */
    public Data data;

    /** Details of a digest entry. */
    public static class Data implements Serializable {
        /** Jukebox id, used to list its songs. */
        public int id;

        public String title;

        public String artist;

        /** Token that identifies the song in a song request. */
        public String songId;

        /** URL of a playable preview of the song. */
        public String preview;
    }
}
