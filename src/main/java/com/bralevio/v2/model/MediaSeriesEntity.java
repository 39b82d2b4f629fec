package com.bralevio.v2.model;

/** a home section (teleplay/movie/fun/cartoon); its readers (the home) add the fields they read */
public class MediaSeriesEntity {
}
