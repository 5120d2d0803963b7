/*
 * A consent dialog that closes only through its two buttons: accept works only with the box ticked
 * and then calls onAgree, decline always calls onDecline, each after dismissing.
 */
package com.valnetro.pata;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Toast;

public class PrivacyPolicyDialog extends Dialog {

    public interface OnAgreementListener {
        void onAgree();

        void onDecline();
    }

    private final OnAgreementListener listener;

    public PrivacyPolicyDialog(Context context, OnAgreementListener listener) {
        super(context);
        this.listener = listener;
        // 必须做出选择：返回键和点击外部都不关闭弹窗
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);

        CheckBox agreeCheckBox = findViewById(R.id.agree_checkbox);
        findViewById(R.id.btn_accept).setOnClickListener(v -> {
            if (agreeCheckBox.isChecked()) {
                // Dismissed before the listener runs, so the dialog is already gone if the
                // listener finishes or leaves the activity.
                dismiss();
                listener.onAgree();
            } else {
                // The dialog stays open and nothing is reported, so accept can be pressed again.
                Toast.makeText(getContext(), "请先勾选同意隐私政策", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_decline).setOnClickListener(v -> {
            dismiss();
            listener.onDecline();
        });
    }
}
