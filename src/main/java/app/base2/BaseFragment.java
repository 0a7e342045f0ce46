/*
 * Base fragment that inflates its layout once, keeps that root view in rootView and runs a fixed
 * order of overridable hooks. onCreate stores the argument Bundle in arguments, calls
 * readArguments, then registers with the default EventBus when isEventBusEnabled returns true;
 * onDestroy reverses that, unbinds ButterKnife and clears arguments. onCreateView calls
 * inflateContent, binds ButterKnife, calls restoreState only when there is saved state, then
 * initViews and initData. EventCenter events arrive on the main thread and go to handleEvent. The
 * view helpers search under rootView, so they work only after onCreateView has run.
 */
package app.base2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privinor.wonderlife.bean.EventCenter;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ImageLoader;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    public View rootView;

    public Unbinder unbinder;

    public Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so a second onCreateView skips inflation, binding
        // and every init hook. The view is detached from its old parent first because the new
        // container would reject a view that already has a parent.
        if (rootView != null) {//保存第一次创建的view，如果不为空就直接返回第一次创建好的view
            //rootView已有父节点时先移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // Passing false leaves attaching the view to the fragment framework.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // inflateContent runs before ButterKnife.bind so that views it adds, such as
        // BaseTitleFragment's stub content, can be bound.
        inflateContent(rootView);

        //依赖注入
        unbinder = ButterKnife.bind(this, rootView);
        //恢复数据
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        //初始化其他
        initViews(rootView);
        initData();
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This is null when the fragment was given no arguments; getSerializableArg and
        // BaseTitleFragment.getArgumentsOrCreate allow for that.
        arguments = getArguments();
        readArguments(arguments);
        // isEventBusEnabled is asked again in onDestroy, so it must give the same answer both
        // times for register and unregister to pair up.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With this listener the root consumes every touch it gets, so taps on its empty areas do
        // not reach views stacked below this fragment.
        view.setOnTouchListener(this);
    }

    public abstract int getLayoutId();

    /**
     * 读取参数. 在初始化View、数据前会被调用.
     *
     * @param arguments Bundle参数.
     */
    public void readArguments(Bundle arguments) {
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 将布局添加到父布局中. 在绑定View、初始化View前会被调用.
     *
     * @param rootView 根View.
     */
    public void inflateContent(View rootView) {
    }

    /**
     * 恢复数据. savedInstanceState不为空时被调用.
     *
     * @param savedInstanceState Bundle数据.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * 初始化视图，依赖注入完成后被调用.
     *
     * @param rootView 根视图View.
     */
    public void initViews(View rootView) {
    }

    /**
     * 初始化数据，初始化视图后被调用.
     */
    public void initData() {
    }

    /**
     * MAIN mode runs handleEvent on the UI thread, so overrides may touch views. It is only
     * reached while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    public void handleEvent(EventCenter event) {

    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;//return true 防止触摸事件穿透
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();//ButterKnife 解绑
        }
        arguments = null;//bundle置为空
    }

    /**
     * Returns null when there are no arguments or the key is absent. The cast is unchecked, so a
     * wrong T fails only where the caller uses the result.
     */
    public <T extends Serializable> T getSerializableArg(String key) {
        if (arguments == null) {
            return null;
        } else {
            return (T) arguments.getSerializable(key);
        }
    }

    public void hideView(int viewId) {
        findView(viewId).setVisibility(View.GONE);//隐藏view
    }

    public void loadImage(Context context, int viewId, String url) {
        loadImageWithPlaceholder(context, viewId, url, 0);
    }

    public void loadImageWithPlaceholder(Context context, int viewId, String url, int placeholder) {
        loadImageIntoViewWithPlaceholder(context, (ImageView) findView(viewId), url, placeholder);
    }


    public void loadImageIntoView(Context context, ImageView imageView, String url) {
        loadImageIntoViewWithPlaceholder(context, imageView, url, 0);
    }

    public void loadImageIntoViewWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoader.loadLocalWithError(context, imageView, url, placeholder);
    }

    /**
     * An empty or null text keeps the current text, and the view's visibility is never changed.
     */
    public void setTextIfNotEmpty(int viewId, String text) {
        TextView textView = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    public void setInvisible(int viewId) {
        findView(viewId).setVisibility(View.INVISIBLE);
    }

    public void setTextOrDefault(int viewId, String text, String defaultText) {
        TextView textView = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setText(defaultText);
        } else {
            textView.setText(text);
        }
    }


    public void setVisible(int viewId) {
        findView(viewId).setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty text only sets the text; a view hidden by an earlier empty call stays GONE until
     * setVisible is called.
     */
    public void setTextOrGone(int viewId, String text) {
        TextView textView = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

}
