/*
 * Base screen for a scan result list. It reads a serialized collection and a title from the
 * launching intent and binds them into a shared layout with a recycler view. It routes the
 * select-all, recover and back clicks. Subclasses do the per-item selection in selectAll().
 * Recovery checks PROFILE's auth flag, and an unauthorized user is sent to one of two purchase
 * screens, chosen by PROFILE's app-check flag.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityScanResultBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.SpannableStringUtil;
import cn.hd.recoverlibary.views.DividerDecoration;

import java.util.Collection;

public abstract class BaseResultActivity extends BaseActivity implements EventListener {

    ActivityScanResultBinding binding;
    String titleName;

    Collection data;
    boolean allSelected = false;
    boolean isEmpty = false;
    boolean isAuth = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no "data" extra; displayView treats null the same as an
        // empty collection.
        data = (Collection) getSerializableFromIntent("data");
        titleName = getIntent().getStringExtra("titleName");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_result);
        binding.setTitle(titleName);
        binding.setRightButtonText("全选");
        binding.setClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerDecoration(this, 0));

        // Runs only after binding is created, because displayView writes the empty flag and count
        // into it.
        displayView();
    }

    public void setCount(int count) {
        // The red span starts at index 3 and covers as many characters as the count has digits, so
        // result_count must put the number at offset 3; for count 25 the span covers characters 3
        // to 5.
        SpannableStringUtil.create(String.format(getString(cn.hd.recoverlibary.R.string.result_count),count))
            .setForegroundSpan(Color.RED, 3, (count + "").length() + 3)
            .bind(binding.tvCount);
    }

    /**
     * Called by the private selectAll(boolean) before allSelected is updated, so an implementation
     * reading allSelected sees the state from before the click.
     */
    public abstract void selectAll();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.hd.recoverlibary.R.id.tv_right_button:
                // Passes the inverse of the current state, so each tap toggles between selecting
                // and clearing.
                selectAll(!allSelected);
                break;
            case R.id.btn_recover:
                recover();
                break;
            case cn.hd.recoverlibary.R.id.iv_back:
                finish();
                break;
        }
    }

    public void displayView() {
        isEmpty = data == null || data.size() == 0;
        binding.setIsEmpty(isEmpty);

        if (!isEmpty) {
            setCount(data.size());
        }
    }


    public void recover() {
        // The flag is refreshed from PROFILE on every call; an authorized user gets no action from
        // this method.
        isAuth = PROFILE.isAuth();
        if(!isAuth) {
            showBuyTip();
        }

    }

    private void selectAll(boolean isAll) {
        selectAll();
        allSelected = isAll;
        // The button names the next action: after selecting everything it shows the cancel text,
        // otherwise the select-all text.
        if (!allSelected) {
            binding.setRightButtonText(getString(cn.hd.recoverlibary.R.string.allPick));

        } else {
            binding.setRightButtonText(getString(cn.hd.recoverlibary.R.string.cancel));

        }
    }


    public void showBuyTip() {
        MainMenuBean menuBean= new MainMenuBean();
        menuBean.setMenuIcon(R.mipmap.fast_media);
        menuBean.setMenuName("音频视频恢复");
        menuBean.setServiceItem("media");

        // Both branches pass the same fixed media menu bean under "bean"; only the target screen
        // depends on the app-check flag.
        if(!PROFILE.isAppCheck()) {
            Intent intent = new Intent(this, UnPassActivity.class);
            intent.putExtra("bean",menuBean);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, PassBeforeActivity.class);
            intent.putExtra("bean",menuBean);
            startActivity(intent);
        }
    }
}
