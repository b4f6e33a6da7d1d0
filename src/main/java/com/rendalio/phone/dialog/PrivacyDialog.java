/*
 * Shows a centered privacy prompt whose body text turns the bracketed agreement title into a blue
 * link that opens a web page. The base class takes the layout id, the cancel flag and the window
 * setup from the hooks here, and onActivityCreated wires the two buttons and builds the spanned
 * text with setColorUrl. Cancel dismisses and finishes the host activity, while confirm dismisses
 * and reports true to the listener, which must be set before the button is pressed.
 */
package com.rendalio.phone.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalio.phone.R;
import com.rendalio.phone.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialog  extends BaseDialogFragment  implements View.OnClickListener{

    private TextView mContent;
    private OnResultListener mOnResultListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_show;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Wrap-content width and height size the window to the inflated layout, and the gravity
        // setting centers it.
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
         mContent = (TextView) findViewById(R.id.content);
        String privacyContent = "感谢您选择米兔故事App!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私协议》内的所有条款。";
        SpannableString spannableString = setColorUrl(privacyContent);
         mContent.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the background tint on a pressed link.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString setColorUrl(String content){
        SpannableString spanUrl = new SpannableString(content);
        List<String> contentList = new ArrayList<String>();
        contentList.add("服务政策");
        contentList.add("隐私协议");
        // Each phrase is spanned only at its first occurrence and only when it is found: with the
        // text above, "服务政策" gives indexOf -1 and is skipped, while the bracketed agreement title
        // gets a span.
        int size = contentList.size();
        for(int i=0; i< size;i++){
            String text = contentList.get(i);
            int start = content.indexOf(text);
            if(start >= 0){
                spanUrl.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The alpha byte ff makes the link color fully opaque.
                        ds.setColor(0xff3399ee);//设置字体颜色
                        ds.setUnderlineText(false);//设置无下划线
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Both phrases open the same page in WebViewActivity.
                        WebViewActivity.forward(getActivity(), "https://app.example/ysxy.html");
                    }
                },start,start+text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanUrl;
    }

    @Override
    public void onClick(@NonNull View view) {
            int viewId = view.getId();
        if(viewId == R.id.btn_cancel){
            dismiss();
            // Declining closes the host activity as well, not just the dialog.
            getActivity().finish();
        }else if(viewId == R.id.btn_confirm){
            dismiss();
            // This class only ever passes true, since declining finishes the activity instead.
            mOnResultListener.onResult(true);
        }
    }
    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    public interface OnResultListener {
        void onResult(boolean confirm);
    }
}
