/*
 * Acts as one tab cell: it inflates icon, title and dot views into itself and carries the data
 * NavFragment needs to switch to it, namely the fragment class, an optional arguments bundle, a
 * tag, and the fragment instance once created. Every constructor calls initViews, so the child
 * views exist before setup. setup or setupWithBundle must be called before the tab is switched to,
 * because getClx and getTag return null until then.
 */
package com.privinor.wonderlife.main.nav;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;

import com.privinor.wonderlife.R;

public class NavigationButton extends FrameLayout
{
    private Class<?> clazz;
    /**
     * Null until NavFragment.switchFragment creates the fragment and stores it here; after that
     * the same instance is detached and re-attached.
     */
    private Fragment fragment;
    private Bundle bundle;
    private ImageView icon;
    private TextView title;
    private View dot;
    /**
     * Set to the fragment class name; it becomes the fragment's tag when the fragment is added to
     * the manager.
     */
    private String tag;

    public NavigationButton(Context context)
    {
        super(context);
        initViews();
    }

    public NavigationButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews()
    {
        fragment = null;
        // attachToRoot is true, so the layout's children are added directly into this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        icon = (ImageView) findViewById(R.id.nav_iv_icon);
        title = (TextView) findViewById(R.id.nav_tv_title);
        dot = findViewById(R.id.nav_tv_dot);
    }

    /**
     * Leaves bundle unchanged, so it stays null unless setupWithBundle ran earlier.
     */
    public void setup(@DrawableRes int icon, @StringRes int title, Class<?> clx)
    {
        this.icon.setImageResource(icon);
        this.title.setText(title);

        this.clazz = clx;
        this.tag = clx.getName();
    }

    public void setupWithBundle(@DrawableRes int icon, @StringRes int title, Class<?> clx, Bundle bundle)
    {
        this.icon.setImageResource(icon);
        this.title.setText(title);

        this.clazz = clx;
        this.tag = clx.getName();
        this.bundle = bundle;
    }

    public void setDotVisible(boolean visible)
    {
        dot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Bundle getBundle()
    {
        return bundle;
    }

    public Class<?> getClx()
    {
        return clazz;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    public void setFragment(Fragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Passes the selected state down to the icon and title, so any state-based drawables or colors
     * on them change with the tab.
     */
    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    /**
     * Overrides View.getTag, so values set through View.setTag are never returned here; only the
     * class-name tag is.
     */
    @Override
    public String getTag()
    {
        return tag;
    }
}
