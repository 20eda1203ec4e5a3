/*
 * Lets the user check and edit a recognized VIN beside its source image, then hands the result to
 * the flow named by the "vinEnterType" extra. Confirming normalizes the text, maps the entry type
 * to an action code, and then broadcasts the VIN, returns it through a router callback id, or
 * starts a car lookup through VinScannedOperator. initData must run before initViews, because the
 * views are filled from the extras it reads.
 */
package com.lanvitor.fengche.third.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.scanguy.vin.utils.VinUtil;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.fengche.R;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class VinConfirmActivity extends FCBaseActivity implements View.OnClickListener {

    private String vinCode;
    private String bmpPath;
    private int requestCode;
    private String vinEnterType;
    private LinearLayout rootLayout;
    private EditText vinEditText;
    private Button confirmButton;
    private ImageView vinImageView;

    /**
     * The "scan" and "makePrice" branches use this operator for bury events, and "scan" also uses
     * it for the car lookup.
     */
    private IVinScannedOperator vinScannedOperator = new VinScannedOperator();

    public static void startConfirmActivity(Activity activity, String vinType, String vinCode) {
        // The short overload passes an empty image path, which decodeFile cannot load, so no image
        // is shown.
        startConfirmActivity(activity, vinType, vinCode, "");
    }

    public static void startConfirmActivity(Activity activity, String vinType, String vinCode, String bmpPath) {
        // No "requestCode" extra is set here, so an activity started through these methods reads
        // the default 0 in initData.
        Intent intent = new Intent(activity, VinConfirmActivity.class);
        intent.putExtra("vinEnterType", vinType);
        intent.putExtra("vinCode", vinCode);
        intent.putExtra("bmpPath", bmpPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_scanguy_vin_confirm_activity);
        this.initData();
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        this.enableNormalTitle();
        this.rootLayout = (LinearLayout) this.findViewById(R.id.lib_scanguy_vin_confirm_root_ll);
        this.vinEditText = (EditText) this.findViewById(R.id.lib_scanguy_vin_confirm_et);
        this.confirmButton = (Button) this.findViewById(R.id.lib_scanguy_vin_confirm_btn);
        this.vinImageView = (ImageView) this.findViewById(R.id.lib_scanguy_vin_confirm_iv);
        // Whatever spaces addBlankSpace inserts for display are stripped again in onClick before
        // the length check.
        this.vinEditText.setText(VinUtil.addBlankSpace(this.vinCode));
        Bitmap bmp = BitmapFactory.decodeFile(this.bmpPath);
        // decodeFile returns null for a missing or unreadable path, and then the image view stays
        // empty.
        if (bmp != null && !bmp.isRecycled()) {
            this.vinImageView.setImageBitmap(bmp);
        }

    }

    private void initData() {
        Intent intent = this.getIntent();
        this.vinCode = intent.getStringExtra("vinCode");
        this.vinEnterType = intent.getStringExtra("vinEnterType");
        this.bmpPath = intent.getStringExtra("bmpPath");
        this.requestCode = intent.getIntExtra("requestCode", 0);
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(Zeus.newEventDelegate(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.lib_scanguy_vin_confirm_btn) {
            // The entered text is read at click time. For example, "LSV 123..." loses all its
            // spaces; fewer than 17 characters shows a toast and keeps the screen open; 19
            // characters are cut to the first 17. An empty field skips both checks, and the empty
            // VIN is still sent on.
            this.vinCode = this.vinEditText.getText().toString();
            if (!TextUtils.isEmpty(this.vinCode)) {
                this.vinCode = this.vinCode.replaceAll(" ", "");
                if (this.vinCode.length() < 17) {
                    FCToast.toast(this, "未满17位,请对照检查", 0, 0);
                    return;
                }

                this.vinCode = this.vinCode.substring(0, 17);
            }

            Intent resultIntent = new Intent();
            resultIntent.putExtra("vinCode", this.vinCode);
            byte actionType = -1;
            // Entry types map to action codes 0 through 7; an unknown type keeps -1, which matches
            // no case below, so nothing is sent and the activity stays open.
            switch (this.vinEnterType) {
                case "createAssess":
                    actionType = 0;
                    break;
                case "maintenanceQuery":
                    actionType = 1;
                    break;
                case "makePrice":
                    actionType = 2;
                    break;
                case "recordCar":
                    actionType = 3;
                    break;
                case "cheNiuPublishCar":
                    actionType = 4;
                    break;
                case "RNENTRY":
                    actionType = 7;
                    break;
                case "scan":
                    actionType = 5;
                    break;
                case "tanGeCheTuiChe":
                    actionType = 6;
            }

            // Codes 0, 2, 3, 4 and 7 broadcast resultIntent under an action string. Codes 1 and 6
            // return the VIN to the router callback numbered requestCode. Code 5 records a bury
            // event and starts the VIN lookup.
            switch (actionType) {
                case 0:
                    resultIntent.setAction("intent.action.create.assess");
                    this.sendBroadcast(resultIntent);
                    this.finish();
                    break;
                case 1:
                    this.returnVinResult(this.vinCode, this.requestCode);
                    this.finish();
                    break;
                case 2:
                    resultIntent.setAction("intent.action.make.price");
                    this.sendBroadcast(resultIntent);
                    this.addPricingBury();
                    this.finish();
                    break;
                case 3:
                    resultIntent.setAction("intent.action.record_car");
                    this.sendBroadcast(resultIntent);
                    this.finish();
                    break;
                case 4:
                    resultIntent.setAction("intent.action.cheNiuPublishCar");
                    this.sendBroadcast(resultIntent);
                    this.finish();
                    break;
                case 5:
                    this.addScanBury();
                    // The lookup runs asynchronously with this activity as its context, so its
                    // callbacks start later screens from it and finish it after this finish call.
                    this.vinScannedOperator.getCarsByVin(this, this.vinCode);
                    this.finish();
                    break;
                case 6:
                    this.returnVinResult(this.vinCode, this.requestCode);
                    this.finish();
                    break;
                case 7:
                    resultIntent.setAction("RNENTRY");
                    this.sendBroadcast(resultIntent);
                    this.finish();
            }

        }
    }

    private void addScanBury() {
        vinScannedOperator.addBury("ERP_APP_SCAN_VIN_SAVE");

    }

    private void addPricingBury() {
        vinScannedOperator.addBury("ERP_APP_VIN-PRICING_SAVE");

    }

    /**
     * 通过路由回调返回vin结果
     *
     * @param vinResult
     * @param callbackId
     */
    private void returnVinResult(String vinResult, int callbackId) {
        // The callback id is the "requestCode" extra, and "vinResult" is the only key in the map
        // it receives.
        Map<String, Object> params = new HashMap<>();
        params.put("vinResult", vinResult);
        Router.invokeCallback(callbackId, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach here, and they hide the keyboard on
        // press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The root layout's window token is used, so the keyboard closes whichever field holds
        // focus.
        imm.hideSoftInputFromWindow(this.rootLayout.getWindowToken(), 0);
    }
}
