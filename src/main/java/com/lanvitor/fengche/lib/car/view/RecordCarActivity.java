package com.lanvitor.fengche.lib.car.view;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.car.model.assess.CarLibCarModelVO;

/** The car library's record-car screen: shows the model a VIN was matched to. */
public class RecordCarActivity extends FCBaseActivity {
    private TextView modelView;

    /** The store's default wholesale contact; empty strings when it has none. */
    public interface GetDefaultWholesaleContact {
        void onSuccess(String nickname, String phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelView = new TextView(this);
        setContentView(modelView);
    }

    public void setCarInfo(CarLibCarModelVO model) {
        modelView.setText(model.getModelName());
    }
}
