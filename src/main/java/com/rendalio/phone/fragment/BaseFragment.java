/*
 * Base class for the app's fragments: onCreateView inflates the layout from initLayout once into
 * mRootView and runs initView only then, while onViewCreated runs initData every time the view is
 * shown again. Subclasses fill in these three hooks. The helpers below give toasts, activity
 * starts and string storage in one private preferences file, and they take their context from
 * getActivity.
 */
package com.rendalio.phone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract  class BaseFragment extends Fragment {
    /**
     * Kept after onDestroyView, so a re-created view is this same object.
     */
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        if (mRootView == null) {
            //只在首次创建时加载布局，之后复用已有的根视图
            mRootView = inflater.inflate(initLayout(), container, false);
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after every onCreateView, including a reuse of mRootView, so initData repeats while
        // initView does not.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Toast吐司
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast吐司,在耗时操作
     *
     * @param msg
     */
    public void showToastSync(final String msg) {
        // The toast is shown on the main thread, and the calling thread goes on at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }
    /**
     * 跳转页面
     *
     * @param clz
     */
    public void navigateTo(Class clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void navigateToWithBundle(Class clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void navigateToWithFlag(Class clz, int flags) {
        Intent intent = new Intent(getActivity(), clz);
        // setFlags replaces any flags the intent already had rather than adding to them.
        intent.setFlags(flags);
        startActivity(intent);
    }

    /*视图处理方法体*/
    //抽象的方法,初始化布局
    protected abstract int initLayout();

    //初始化视图View。
    protected abstract void initView();

    //初始化监听数据,触发数据异步操作
    protected abstract void initData();

    protected void insertVal(String key, String val) {
        // All three storage helpers share this private file, so keys are common to every subclass.
        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("sp_ttit", Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }


    protected String findByKey(String key) {
        SharedPreferences sp = this.getActivity().getSharedPreferences("sp_ttit", Context.MODE_PRIVATE);
        // An absent key yields the empty string, so callers cannot tell it apart from a stored
        // empty value.
        return sp.getString(key, "");
    }

    protected void removeByKey(String key) {
        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("sp_ttit", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

}
