/*
 * Builds a privacy-consent dialog on top of CustomDialog. The constructor runs initView, which
 * blocks every automatic way of closing the dialog, sizes and styles the text container and
 * buttons, and calls initPrivacyText. initPrivacyText builds the message with clickable spans that
 * open the privacy policy and the service agreement. showPrivacy then passes the title, this text
 * and the two button labels to showInfo.
 */
package com.pelbenor.forum.wedgit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dialogs.CustomDialog;

import constants.AppConstants;

import com.pelbenor.forum.R;
import com.pelbenor.forum.util.AgreementUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.SpanUtils;

/**
 * 隐私政策弹窗，带自定义文案与富文本跳转。
 */
public class PrivacyDialog extends CustomDialog {
    public SpannableStringBuilder privacyText;
    public Context context;

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    /**
     * 布局和基础样式初始化。
     */
    public final void initView() {
        // Button taps do not close the dialog automatically, and outside touches and back do not
        // cancel it, so closing it is left to the button handling.
        setAutoDismiss(false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView contentView = getContentView();
        contentView.setGravity(Gravity.START);
        // A transparent highlight keeps clickable spans from flashing a background color when
        // tapped.
        contentView.setHighlightColor(Color.TRANSPARENT);
        View contentLayout = getContainerView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // Container width is 82.6% of the screen; on a 1080 px screen that is (int) 892.08 = 892
        // px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.826);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(layoutParams);
        // These line-spacing and padding values are raw pixels, not dp.
        contentView.setLineSpacing(21, 1.0f);
        contentView.setPadding(23, 19, 27, 21);
        // Caps the text height at screenHeight minus 200 dp converted to pixels.
        contentView.setMaxHeight(AppConstants.screenHeight - ScreenUtils.dp2px(context, 200));
        getNegativeButton().setTextColor(context.getResources().getColor(R.color.color_999999));
        applyButtonColor();
        // Runs last because SpanUtils binds to this text view; privacyText must exist before
        // showPrivacy is called.
        initPrivacyText(contentView);
    }

    public void showPrivacy() {
        showInfo(context.getString(R.string.base_function_dialog_title), privacyText, context.getString(R.string.base_function_dialog_allow), context.getString(R.string.base_function_dialog_use_base));
    }

    public final void initPrivacyText(TextView textView) {
        // Each setClickSpan applies to the segment appended just before it, so only the privacy
        // and service segments are clickable, drawn in the link color without underline. The final
        // segment inserts the app name between two string resources.
        privacyText = SpanUtils.with(textView).append(context.getString(R.string.base_function_dialog_content_if_not_allow))
                .append(context.getString(R.string.base_function_dialog_content_privacy)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        AgreementUtils.openPrivacyPolicy(context);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setColor(context.getResources().getColor(R.color.color_4c9ee8));
                        textPaint.setUnderlineText(false);
                    }

                }).append(context.getString(R.string.base_function_dialog_content_and))
                .append(context.getString(R.string.base_function_dialog_content_service)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        AgreementUtils.openServiceAgreement(context);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        textPaint.setColor(context.getResources().getColor(R.color.color_4c9ee8));
                        textPaint.setUnderlineText(false);
                    }
                }).append("").append(context.getString(R.string.base_function_dialog_content_we_not_provide) + context.getString(R.string.app_name) + context.getString(R.string.base_function_dialog_content_choose_mode)).append("").create();
    }

    public final void applyButtonColor() {
        // Gives the positive button the same color as the link spans, while initView sets the
        // negative button to gray.
        getPositiveButton().setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
    }
}
