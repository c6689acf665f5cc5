package com.elnono.secretdj.api.model.common;

import java.io.Serializable;
import java.util.List;

/** One section of a music digest: entries of one item type, shown with the listed templates. */
public class SectionsItem implements Serializable {
    /** Kind of the entries; 67108864 marks jukeboxes. */
    public int itemTypeId;

    /** Ids of the templates the section may be shown with, such as 602 for a jukebox list. */
    public List<Integer> templates;

    public List<ItemsItem> items;
}
