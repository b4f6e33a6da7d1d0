/*
 * Settings screen: initView finds the version, clean, exit, yijian and ysxy views and routes their
 * clicks to onClick, and initData writes the app's version name, prefixed with v, into
 * version_text. Only getVersion uses mContext, to look up the package info. onClick shows fixed
 * toasts for the version and clean buttons, resets the app_size text on clean, finishes the
 * hosting activity on exit, and passes a page address to WebViewActivity.forward for ysxy.
 */
package com.rendalio.phone.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendalio.phone.R;
import com.rendalio.phone.activity.WebViewActivity;

public class UserFragment extends BaseFragment implements View.OnClickListener {


    private Context mContext;
    private View mBtn_version;
    private View mBtn_clean;
    private Button mBtn_exit;
    private View yijian;
    private View ysxy;

    /**
     * The context is taken in the constructor, and getVersion reads the package info through it.
     * When the system re-creates the fragment with the no-argument constructor, onAttach sets it.
     */
    public UserFragment(Context mContext) {
        this.mContext = mContext;
    }

    public UserFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
        mBtn_version = mRootView.findViewById(R.id.btn_version);
        mBtn_clean =  mRootView.findViewById(R.id.btn_click);
        version_text =  mRootView.findViewById(R.id.version_name);
        app_size =  mRootView.findViewById(R.id.app_size);
        mBtn_exit =  mRootView.findViewById(R.id.btn_exit);
        yijian = mRootView.findViewById(R.id.yijian);
        ysxy = mRootView.findViewById(R.id.ysxy);
        mBtn_version.setOnClickListener(this);
        mBtn_clean.setOnClickListener(this);
        mBtn_exit.setOnClickListener(this);
        yijian.setOnClickListener(this);
        ysxy.setOnClickListener(this);
    }
    public String getVersion() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            // If the package is not found, the exception is logged and the method falls through to
            // the empty string, so initData then shows just v.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Assigned in initView, which runs before initData reads version_text.
     */
    private TextView version_text,app_size;
    @Override
    protected void initData() {
        version_text.setText("v"+getVersion());
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so this one listener serves every registered view.
        if(v.getId()==R.id.btn_version){
            showToast("已经是最新版本了！");
        }else if(v.getId()==R.id.btn_click){
            showToast("清理成功！");
            // Only the shown size text changes; nothing is stored here.
            app_size.setText("0.00MB");
        }else if(v.getId()==R.id.btn_exit){
            getActivity().finish();
        }else if(v.getId()==R.id.yijian){
        }else if(v.getId()==R.id.ysxy){
            WebViewActivity.forward(getActivity(),"https://app-site.example/ysxy.html");
        }
    }
}
