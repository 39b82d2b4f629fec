package com.bralevio.v2.model;

/** play-url JSON of a module or spider; its readers (the player) add the fields they read */
public class MediaPlayEntity {
    /** the stream the player opens */
    public String url;
}
