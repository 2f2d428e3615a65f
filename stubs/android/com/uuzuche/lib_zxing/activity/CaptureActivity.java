// Stand-in for com.uuzuche:lib_zxing (no registry serves it): the code scanner screen, without a
// camera.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Takes the code's text typed in a field instead of scanned; confirm answers RESULT_OK with
 * result_type 1 and result_string the text, or result_type 2 (failed) when the field is empty.
 * Back answers nothing.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        code.setHint("二维码内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String text = code.getText().toString();
            setResult(RESULT_OK, new Intent()
                    .putExtra("result_type", TextUtils.isEmpty(text) ? 2 : 1)
                    .putExtra("result_string", text));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(code);
        root.addView(confirm);
        setContentView(root);
    }
}
