/*
 * Base activity that restores a few AppContext static fields from saved state and then runs a
 * fixed setup sequence for subclasses. That sequence sets the content layout, calls a pre-bind
 * hook, binds views with ButterKnife, sets up views and loads data. Subclasses supply getLayoutId
 * and can stop setup through checkExtras. onSaveInstanceState writes the values that onCreate
 * reads back after recreation.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privinor.wonderlife.AppContext;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onDestroy before the superclass call, so callbacks that arrive during teardown
     * already see true.
     */
    private boolean destroyed;

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Restored before super.onCreate, so fragments recreated by the superclass already see
            // the saved user, zone and status. Both zone fields come from the single "zid" key,
            // which is written from zoneIdSelected.
            if (savedInstanceState != null) {
                AppContext.zoneId = savedInstanceState.getInt("zid");
                AppContext.zoneIdSelected = savedInstanceState.getInt("zid");
                AppContext.userId = savedInstanceState.getInt("uid");
                AppContext.authStatus = savedInstanceState.getInt("status");
            }
            super.onCreate(savedInstanceState);
            // When checkExtras returns false, none of the setup runs and no layout is set.
            // ButterKnife.bind has to come after setContentView because it looks up views in the
            // inflated layout.
            if (checkExtras(getIntent().getExtras())) {
                setContentView(getLayoutId());
                beforeBind();
                ButterKnife.bind(this);
                initViews();
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("uid", AppContext.userId);
        outState.putInt("zid", AppContext.zoneIdSelected);
        outState.putInt("house_code", AppContext.userId);
        outState.putInt("status", AppContext.authStatus);
    }


    public abstract int getLayoutId();

    public boolean checkExtras(Bundle bundle) {
        return true;
    }

    public void beforeBind() {

    }

    public void initViews() {

    }

    public void initData() {

    }
}
