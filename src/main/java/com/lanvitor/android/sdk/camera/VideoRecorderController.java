/*
 * Defines the recording calls a camera UI uses: start, stop with the saved result, cancel, pause,
 * resume and camera switching. RecordListener receives elapsed-time ticks and notice that the
 * maximum duration was reached.
 */
package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.model.VideoModel;

public interface VideoRecorderController {
    void startRecord();

    VideoModel stopRecord();

    void cancelRecord();

    /**
     * 切换摄像头
     */
    void toggleCamera();

    /**
     * 仅支持api>=24
     */
    void pauseRecord();

    /**
     * 恢复（仅支持api>=24
     */
    void resumeRecord();

    boolean isRecord();

    void setRecordListener(RecordListener recordListener);

    interface RecordListener {
        /**
         * 定时器
         */
        void onTimeChanged(int time);

        /**
         * 达到最大时长
         */
        void onVideoReachMaxTime();
    }

}
