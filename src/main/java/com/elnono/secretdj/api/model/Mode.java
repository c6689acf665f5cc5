package com.elnono.secretdj.api.model;

/** How a song's details screen is opened: from the now-playing view or from browsing. */
public enum Mode {
    /** The song is already playing, so it can't be requested again. */
    NOW_PLAYING,
    /** Browsing the catalogue; the song can be previewed and requested. */
    BROWSE_AND_PLAY
}
