/*
 * Runs a bottom tab bar that swaps each tab's content fragment into a host container. setUp must
 * run after initViews has configured the buttons: it stores the manager, container id and
 * listener, removes every other fragment the manager holds, then selects the index tab. Clicks
 * pass through onClick, which checks login and AppContext.authStatus before calling selectTab.
 * selectTab detaches the previous tab's fragment and attaches or creates the new one, and each
 * NavigationButton keeps its own fragment instance. Tapping the tab that is already selected only
 * notifies the OnTabReselectListener.
 */
package com.privinor.wonderlife.main.nav;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.CommunityFragment;
import com.privinor.wonderlife.main.MineFragment;
import com.privinor.wonderlife.main.ModuleFragment2;
import com.privinor.wonderlife.main.ShopFragment3;

import app.base2.BaseFragment;
import app.util.AppHelper;
import app.util.Logger;
import app.util.NavHelper;

import net.qiujuer.genius.ui.drawable.shape.BorderShape;

import java.util.List;

public class NavFragment extends BaseFragment implements View.OnClickListener
{
    @BindView(R.id.tab_item_zone)
    public NavigationButton tabZone;

    @BindView(R.id.tab_item_index)
    public NavigationButton tabIndex;

    @BindView(R.id.tab_item_community)
    public NavigationButton tabCommunity;

    @BindView(R.id.tab_item_shop)
    public NavigationButton tabShop;

    @BindView(R.id.tab_item_mine)
    public NavigationButton tabMine;

    @BindView(R.id.l_community)
    public View l_community;

    @BindView(R.id.tv_circle_badge)
    public TextView tvCommunityBadge;

    /**
     * These four fields stay null until setUp assigns them, and switchFragment reads all of them,
     * so setUp has to come before any tab is selected.
     */
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Holds the selected button, or null before the first selection; selectTab compares against it
     * to tell a reselect from a switch.
     */
    private NavigationButton currentTab;
    private OnTabReselectListener listener;
    private Context context;

    /**
     * These are the only values selectTabByIndex acts on; any other index, including one meant for
     * the mine or zone tab, is silently ignored.
     */
    public static final int TAB_INDEX = 1;
    public static final int TAB_SHOP = 2;
    public static final int TAB_COMMUNITY = 3;

    /**
     * Removes every fragment the manager holds except this one, all in one transaction, so tabs
     * start from instances that switchFragment creates rather than from leftovers. The transaction
     * is committed only when something was removed, and any exception is printed and ignored.
     */
    private void clearOldFragments()
    {
        try
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (transaction == null || fragments == null || fragments.size() == 0)
                return;

            boolean doCommit = false;
            for (Fragment fragment : fragments)
            {
                // This nav fragment can appear in the same manager's list, and without this skip
                // it would remove itself.
                if (fragment == this)
                    continue;

                transaction.remove(fragment);
                doCommit = true;
            }

            Logger.error("clearOldFragment");
            if (doCommit)
                transaction.commit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Example: with index selected, choosing community deselects index, selects community and
     * calls switchFragment(index, community); choosing community again only calls the reselect
     * listener and runs no transaction.
     */
    private void selectTab(NavigationButton tab)
    {
        NavigationButton oldTab = null;
        if (currentTab != null)
        {
            oldTab = currentTab;
            if (oldTab == tab)
            {
                notifyTabReselected(oldTab);
                return;
            }
            currentTab.setSelected(false);
        }
        tab.setSelected(true);
        switchFragment(oldTab, tab);
        // Assigned after switchFragment even when that method swallowed an exception, so the
        // selection state follows the button and not the transaction result.
        currentTab = tab;
    }

    /**
     * Detaching keeps the old fragment instance in the manager, so returning to that tab
     * re-attaches it instead of creating a new one. On a tab's first visit, the class given to
     * setup is instantiated with the tab's bundle (null unless setupWithBundle supplied one) and
     * added under the class-name tag. Both steps go into one commit.
     */
    private void switchFragment(NavigationButton oldTab, NavigationButton newTab)
    {
        try
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (oldTab != null && oldTab.getFragment() != null)
                transaction.detach(oldTab.getFragment());

            if (newTab != null)
            {
                if (newTab.getFragment() == null)
                {
                    // 如果为空，则创建一个fragment对象
                    Fragment fragment = Fragment.instantiate(context, newTab.getClx().getName(), newTab.getBundle());
                    // 添加到FragmentManager
                    transaction.add(containerId, fragment, newTab.getTag());
                    newTab.setFragment(fragment);
                } else
                {
                    transaction.attach(newTab.getFragment());
                }
            }

            transaction.commit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void notifyTabReselected(NavigationButton tab)
    {
        if (listener != null)
        {
            listener.onTabReselected(tab);
        }
    }

    public void setShopTabVisible(boolean have)//设置商铺是否显示
    {
        if (have)
        {
            tabShop.setVisibility(View.VISIBLE);
        } else
        {
            tabShop.setVisibility(View.GONE);
        }
    }

    public void selectTabByIndex(int index)//参考TAB_INDEX参数
    {
        if (index == TAB_INDEX)
        {
            selectTab(tabIndex);
        } else if (index == TAB_SHOP)
        {
            selectTab(tabShop);
        } else if (index == TAB_COMMUNITY)
        {
            selectTab(tabCommunity);
        }
    }

    /**
     * Example: 5 shows "5"; 0 or a negative count hides the badge with INVISIBLE, which keeps its
     * space in the layout, unlike GONE.
     */
    public void setChatBadge(int count)
    {
        if (count > 0)
        {
            tvCommunityBadge.setText("" + count);//设置未读消息数量
            tvCommunityBadge.setVisibility(View.VISIBLE);
        } else
        {
            tvCommunityBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The null check covers calls made before binding, or after unbind has cleared the field.
     */
    public void setCommunityDotVisible(boolean visible)//社区图标右上角是否有小点
    {
        if (tabCommunity != null)
            tabCommunity.setDotVisible(visible);
    }

    public void setMineDotVisible(boolean visible)//“我的”图标右上角是否有小点
    {
        if (tabMine != null)
            tabMine.setDotVisible(visible);
    }

    /**
     * clearOldFragments commits before selectTab, so leftover fragments are removed before the
     * index tab's fragment is added. tabIndex must already have its class from initViews, because
     * switchFragment instantiates it.
     */
    public void setUp(Context context, FragmentManager fragmentManager, int contentId, OnTabReselectListener listener)
    {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = contentId;
        this.listener = listener;

        clearOldFragments();
        selectTab(tabIndex);
    }

    public void setCommunityLayerVisible(boolean visible)
    {
        if (visible)
        {
            l_community.setVisibility(View.VISIBLE);
        } else
        {
            l_community.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_nav;
    }

    @Override
    public void initViews(View v)
    {
        super.initViews(v);

        // 顶部 1px 分割线叠加在白色背景上
        ShapeDrawable down = new ShapeDrawable(new BorderShape(new RectF(0, 1, 0, 0)));
        // The border shape is layered above the white color, so the divider is drawn over the fill
        // and not hidden by it.
        down.getPaint().setColor(getResources().getColor(R.color.list_divider_color));
        v.setBackgroundDrawable(new LayerDrawable(new Drawable[]{new ColorDrawable(getResources().getColor(R.color.white)), down}));

        tabIndex.setup(R.drawable.tab_icon_index, R.string.main_tab_index, ModuleFragment2.class);
        tabCommunity.setup(R.drawable.tab_icon_community, R.string.main_tab_community, CommunityFragment.class);
        tabShop.setup(R.drawable.tab_icon_shop, R.string.main_tab_shop, ShopFragment3.class);
        tabMine.setup(R.drawable.tab_icon_mine, R.string.main_tab_mine, MineFragment.class);
    }

    @Override
    @OnClick({R.id.tab_item_index, R.id.tab_item_community, R.id.tab_item_shop, R.id.tab_item_mine, R.id.tab_item_zone})
    public void onClick(View v)
    {
        // Every tab click first requires login; a logged-out user is sent to login and the
        // selected tab stays the same.
        if (!AppContext.getInstance2().isLoggedIn())
        {
            NavHelper.startLogin(getContext());
            return;
        }
        // When AppContext.authStatus is not 2, the community and shop tabs go to the verification
        // redirect instead of switching.
        if (v.getId() == R.id.tab_item_community)
        {
            // Any authStatus other than 2 sends the user to the verification redirect, and the
            // community tab is left unselected.
            if (AppContext.authStatus != 2)
            {
                NavHelper.redirectIfNotVerified(getActivity(), null);
                return;
            }
        }
        // With authStatus 2 the shop tab opens the WeChat mini program and never becomes the selected
        // tab.
        if (v.getId() == R.id.tab_item_shop)
        {
            if (AppContext.authStatus != 2)
            {
                NavHelper.redirectIfNotVerified(getActivity(), null);
                return;
            } else
            {
                AppHelper.openWeChatMiniProgram(context);
                return;
            }
        }
        // Only the @OnClick ids reach this method, and each is bound as a NavigationButton, so
        // this cast holds for index, mine, zone, and community once it has passed its check.
        selectTab((NavigationButton) v);
    }

    public interface OnTabReselectListener
    {
        void onTabReselected(NavigationButton tab);
    }
}
