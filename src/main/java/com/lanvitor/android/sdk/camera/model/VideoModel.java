package com.lanvitor.android.sdk.camera.model;

/** A finished recording: the video file and its cover image. */
public class VideoModel {
    public String videoPath;
    public String coverPath;
}
