package com.zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for the vendored ZXing scan screen (its module is not in the tree and no registry
 * serves it). The app opens it from the "scan" entry with the String extra "deal" = "true". A
 * scan needs a camera preview and a decoder, which this build does not have, so the screen says
 * so and, when left, answers its caller RESULT_CANCELED with no scanned text.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setBackgroundColor(Color.BLACK);
        message.setTextColor(Color.WHITE);
        message.setText("扫一扫不可用：没有相机扫描模块");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
