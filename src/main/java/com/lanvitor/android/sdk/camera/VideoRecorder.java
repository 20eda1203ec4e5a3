/*
 * Records camera video with microphone audio to MP4 files through MediaRecorder and reports
 * elapsed seconds to a listener. resetMediaRecorder must run with an open camera before each
 * startRecord, because it unlocks that camera and builds a newly configured recorder. startRecord
 * then picks a new file and starts recording, while a main-looper handler counts seconds as long
 * as the shared isRecording flag is true. stopRecord and cancelRecord relock the camera, release
 * the recorder and end the timer. stopRecord also saves one frame as a JPEG next to the video and
 * returns both paths.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class VideoRecorder implements VideoRecorderController {
    private MediaRecorder mediaRecorder;
    private Camera camera;
    /**
     * Captured from the camera's picture size in resetMediaRecorder and used as the upper bound
     * for the video size.
     */
    private Camera.Size pictureSize;
    /**
     * Output file of the current or latest recording; startRecord sets it and stopRecord and
     * cancelRecord read it.
     */
    private String mPath;
    private String rootPath;
    /**
     * Flipped between 0 and 1 by toggleCamera; no other method in this class changes it.
     */
    private int mCameraId = 0;
    /**
     * Volatile because the main-looper handler reads it while other calls may set it from another
     * thread.
     */
    private volatile boolean isRecording;
    private int duration = 0;
    private RecordListener recordListener;
    /**
     * Bound to the main looper, so onTimeChanged runs on the main thread. Each tick re-posts
     * itself, so the chain keeps running while paused, and duration only grows while recording;
     * only removeCallbacksAndMessages in start, stop and cancel ends it.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isRecording) {
                duration++;
                if (recordListener != null) {
                    recordListener.onTimeChanged(duration);
                }
            }
            sendEmptyMessageDelayed(1, 1000);
        }
    };


    /**
     * Builds a new recorder each call. The camera is unlocked first so MediaRecorder can take it
     * over. The setters follow MediaRecorder's required order: sources, then output format, then
     * size, rates and encoders.
     */
    public void resetMediaRecorder(Camera camera) {
        this.camera = camera;
        Camera.Parameters parameters = camera.getParameters();
        pictureSize = parameters.getPictureSize();
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        Camera.Size videoSize = getBestVideoSize(pictureSize.width, pictureSize.height, parameters);
        mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        // 10 * 1000 * 1000 gives 10,000,000 bits per second.
        mediaRecorder.setVideoEncodingBitRate(10 * 1000 * 1000);
        mediaRecorder.setVideoFrameRate(30);
        // 50000 ms is 50 seconds; reaching it makes the info listener below call
        // onVideoReachMaxTime.
        mediaRecorder.setMaxDuration(50000);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder
                .setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recordListener != null) {
                            recordListener.onVideoReachMaxTime();
                        }
                    }
                });
    }

    /**
     * Picks the largest supported size by area that fits within width x height on both sides. Ties
     * keep the earlier one, and null comes back when none fits. A camera without separate video
     * sizes records at its preview sizes.
     */
    private Camera.Size getBestVideoSize(int width, int height, Camera.Parameters parameters) {
        List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
        if (supportedVideoSizes == null) {
            supportedVideoSizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size best = null;
        for (Camera.Size size : supportedVideoSizes) {
            // Example: with a 4000x3000 picture size and sizes 1920x1080, 4096x2160 and 3840x2160,
            // 4096 is wider than 4000 and is skipped, and 3840x2160 wins by area.
            if (size.width <= width && size.height <= height) {
                if (best == null) {
                    best = size;
                    continue;
                }

                if (best.width * best.height >= (size.width * size.height)) {
                    continue;
                } else {
                    best = size;
                }
            }
        }
        return best;
    }


    @Override
    public void startRecord() {
        // Each start gets a new UUID-named file, so earlier recordings are not overwritten.
        mPath = getMp4Path();
        mediaRecorder.setOutputFile(mPath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            duration = 0;
            // Clears any pending tick before starting a new one-second timer. On IOException the
            // timer is not started and isRecord stays false.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String getMp4Path() {
        // The root is computed once and then reused: the public DCIM folder plus the host app
        // name.
        if (rootPath == null) {
            rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + Sdk.getHostInfo().getAppName();
        }
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return rootPath + File.separator + UUID.randomUUID().toString() + ".mp4";
    }


    @Override
    public VideoModel stopRecord() {
        // The flag is cleared first so a tick that is already queued does not count another
        // second.
        isRecording = false;
        // Returns the camera to the app, undoing the unlock in resetMediaRecorder.
        camera.lock();
        mediaRecorder.stop();
        // After release this recorder cannot be reused, so the next recording needs
        // resetMediaRecorder first.
        mediaRecorder.release();
        timeHandler.removeCallbacksAndMessages(null);
        // The cover is read from the finished file, so this has to follow stop.
        String videoCover = getVideoCover(mPath);
        VideoModel videoModel = new VideoModel();
        videoModel.coverPath = videoCover;
        videoModel.videoPath = mPath;
        return videoModel;
    }

    @Override
    public void cancelRecord() {
        isRecording = false;
        camera.lock();
        mediaRecorder.stop();
        mediaRecorder.release();
        timeHandler.removeCallbacksAndMessages(null);
        File file = new File(mPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void toggleCamera() {
        if (mCameraId == 0) {
            mCameraId = 1;
        } else {
            mCameraId = 0;
        }
    }

    /**
     * Takes a frame with getFrameAtTime and no time argument, which lets the retriever choose a
     * representative frame.
     */
    private String getVideoCover(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The JPEG sits beside the video, for example ".../abc.mp4" becomes ".../abc.jpg".
        String target = path.replace(".mp4", ".jpg");
        saveBitmapFile(bitmap, new File(target));
        return target;
    }

    /**
     * 将bitmap保存为JPEG文件
     */
    private static void saveBitmapFile(Bitmap bitmap, File file) {
        // Writes at JPEG quality 100; try-with-resources closes the stream, and an IOException is
        // only printed.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseRecord() {
        if (isRecording) {
            // MediaRecorder.pause exists only from API 24; on older versions this does nothing and
            // the flag stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isRecording = false;
                mediaRecorder.pause();
            }
        }
    }

    @Override
    public void resumeRecord() {
        // The flag is set on every API level; the recorder's resume call is only made on API 24
        // and up.
        if (!isRecording) {
            isRecording = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder.resume();
            }
        }
    }

    @Override
    public boolean isRecord() {
        return isRecording;
    }

    @Override
    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }
}
