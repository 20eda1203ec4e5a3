package com.lanvitor.fengche.lib.car.presenter;

import android.content.Context;

import com.lanvitor.fengche.lib.car.view.CarLibRecordCarLoadOrShowListener;

/** The car library's assess and record flows; the app hands it, at start, the hooks its screens call. */
public class CreateAssessHelper {
    private static CarLibCreateAssessJumpListener createAssessJumpListener;
    private static CarLibRecordCarLoadOrShowListener recordCarLoadOrShowListener;

    public interface CarLibCreateAssessJumpListener {
        /** Opens the scanner from the assess screen; results go to ScanLicenceManager's listener. */
        void go2ScanFromAssess(Context context);
    }

    public static void setListeners(CarLibCreateAssessJumpListener jumpListener,
                                    CarLibRecordCarLoadOrShowListener recordCarListener) {
        createAssessJumpListener = jumpListener;
        recordCarLoadOrShowListener = recordCarListener;
    }

    public static CarLibCreateAssessJumpListener getCreateAssessJumpListener() {
        return createAssessJumpListener;
    }

    public static CarLibRecordCarLoadOrShowListener getRecordCarLoadOrShowListener() {
        return recordCarLoadOrShowListener;
    }
}
