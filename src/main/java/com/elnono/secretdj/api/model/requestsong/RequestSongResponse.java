package com.elnono.secretdj.api.model.requestsong;

import com.elnono.secretdj.api.model.common.SecretDjResponseBase;

/** Reply to a song request: whether the venue took the song, and the text to show the user. */
public class RequestSongResponse extends SecretDjResponseBase {
    /** May be null when the request was not processed. */
    public Result response;

    /** Outcome of the request. */
    public static class Result {
        /** 0 when the song was queued at the venue; any other value is a refusal. */
        public int returnCode;

        /** Text to show the user about the outcome. */
        public String text;
    }
}
