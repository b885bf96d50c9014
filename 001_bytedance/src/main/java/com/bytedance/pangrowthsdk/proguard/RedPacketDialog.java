/*
 * Shows a full-screen translucent dialog with a red packet amount, an open button and a close
 * button. The constructor sets up the window, inflates the layout and wires both buttons.
 * showMoney stores the callback and fills in the formatted amount; the caller still shows the
 * dialog itself. A click on either button first calls onOpenClick or onCloseClick and then
 * dismisses the dialog. The overridden dismiss then calls onDismiss, so the click event always
 * comes before onDismiss. Each callback call is skipped while no callback is set.
 */
package com.bytedance.pangrowthsdk.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.R;

public class RedPacketDialog extends Dialog {
    private TextView moneyText;
    private TextView highestRewardText;
    private View openButton;
    private View closeButton;

    private RedPacketCallback callback;

    public RedPacketDialog(Activity context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        // These flags and the fullscreen layout flag let the content draw under the translucent
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Taps outside do not close the dialog; cancelable is left unchanged, so the back key can
        // still cancel it, and Dialog.cancel() reaches the dismiss override.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pangrowth_luckycat_dialog_big_red_packet);
        initViews();
    }

    private void initViews() {
        openButton = findViewById(R.id.pangrowth_dialog_redpacket_open);
        moneyText = findViewById(R.id.pangrowth_dialog_redpacket_money_text);
        closeButton = findViewById(R.id.pangrowth_dialog_redpacket_close);
        highestRewardText = findViewById(R.id.pangrowth_dialog_highest_reward);
        // The highest-reward text is forced visible no matter how the layout declares it.
        highestRewardText.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onCloseClick();
                }
                dismiss();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onOpenClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The window is dismissed before onDismiss runs, so the callback sees the dialog already
        // closed.
        super.dismiss();

        if (null != callback) {
            callback.onDismiss();
        }
    }

    /**
     * Replaces any earlier callback, so only the most recent caller gets button and dismiss
     * events.
     */
    public void showMoney(int amount, RedPacketCallback callback) {
        this.callback = callback;

        // The int amount is formatted by formatAmount, and that text is set on moneyText unchanged
        // when the view was found.
        String amountText = RedAmountFormatKt.formatAmount(amount);

        if (moneyText != null) {
            moneyText.setText(amountText);
        }
    }

    public interface RedPacketCallback {
        void onOpenClick();

        void onCloseClick();

        void onDismiss();
    }
}
