package com.elnono.secretdj.api.model.musicdigest;

import com.elnono.secretdj.api.model.common.SecretDjResponseBase;
import com.elnono.secretdj.api.model.common.SectionsItem;

import java.util.List;

/**
 * Reply of the music digest and song listing calls: the venue's content in sections, each a list
 * of jukeboxes or songs.
 */
public class MusicDigestResponse extends SecretDjResponseBase {
    /** May be null when the reply carries no content. */
    public List<SectionsItem> sections;
}
