/*
 * A promotion page whose content depends on the Mode passed in the "mode" extra. ROOT builds an
 * AdBean for the root tool in blue, and every other value builds the recovery-tool bean in green.
 * The bean is bound into the data-binding layout. The bean's URL is appended to the first install
 * step in the bean's colour, and initAd colours three parts of a formatted offer message. Clicks
 * on the bound views go to onClick, which closes the page, starts the purchase flow or opens the
 * bean's URL.
 */
package cn.hd.datarecovery;

import android.content.ActivityNotFoundException;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Products;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.ActivityAdBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.AdBean;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.EventListener;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.SpannableStringUtil;

public class AdActivity extends BaseActivity implements EventListener {
    private static final int green = 0xff92d401;
    private static final int blue = 0xff4189ff;
    ActivityAdBinding binding;
    private AdBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ad);
        binding.setClickListener(this);
        // A missing extra casts to null and, like RECOVERY, falls into the else branch, so the
        // recovery bean is the default.
        Mode mode = (Mode) getSerializableFromIntent("mode");
        if (mode == Mode.ROOT) {
            bean = new AdBean(getString(R.string.super_power_one_key_root),
                    getString(R.string.ad_msg_root),
                    new String[]{
                            getString(R.string.install_root_step_1),
                            getString(R.string.install_root_step_2),
                            getString(R.string.install_root_step_3),
                            getString(R.string.install_root_step_4)
                    },
                    blue, "http://www.rootapp.example/", R.mipmap.ic_launcher_round
                    );
        } else {
            bean = new AdBean(getString(R.string.welcome_top),
                    getString(R.string.ad_msg_master),
                    new String[]{
                            getString(R.string.step_of_install_master_msg_1),
                            getString(R.string.step_of_install_master_msg_2),
                            getString(R.string.step_of_install_master_msg_3),
                            getString(R.string.step_of_install_master_msg_4),
                    },
                    green, "https://anzhuo.restoremaster.example", R.mipmap.ic_launcher_round);
        }
        binding.setBean(bean);

        String url = bean.getUrl();
        // The span runs from the end of the first step text to the end of the URL. For example, a
        // 10-character step and a 20-character URL give the range 10 to 30, which covers exactly
        // the URL.
        String text = bean.getInstallMsg()[0] + url;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(bean.getColor());

        // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the start of the range
        // but not to text inserted at its end.
        ssb.setSpan(colorSpan, bean.getInstallMsg()[0].length(), bean.getInstallMsg()[0].length() + url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The coloured text is appended to whatever step1 already shows, not set in its place.
        binding.step1.append(ssb);
        initSchemeString();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }

    private void initSchemeString() {
        initAd(getResources().getColor(R.color.colorPrimary),
                getString(R.string.app_master_with_quote),
                getString(R.string.app_name),
                getString(R.string.pay_double_info)
        );
    }

    private void initAd(int color, String mater, String app, String schemeMsg) {
        // schemeMsg is a format string with two placeholders, filled in order by mater and then
        // app; any other count would shift or break the substitution.
        String strAdMsg = String.format(schemeMsg, mater, app);
        // indexOf returns only the first match, so each span lands on the earliest place the
        // substring appears in the formatted message.
        int[] sourcePosition = new int[]{
                strAdMsg.indexOf("156"),
                strAdMsg.indexOf(mater),
                strAdMsg.indexOf(app),
        };
        SpannableStringUtil.create(strAdMsg)
                .setForegroundSpan(Color.RED, sourcePosition[0], sourcePosition[0] + 3)
                .setForegroundSpan(color, sourcePosition[1], sourcePosition[1] + mater.length())
                .setForegroundSpan(color, sourcePosition[2], sourcePosition[2] + app.length())
                .bind(binding.tvSchemeMsg);
    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from any other bound view do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.step_1:
                viewURI();
                break;
        }
    }

    private void pay() {
        // Already authorised users only get a tip. Everyone else gets an OrderInfo for
        // Products.scheme_2 under the "orderInfo" key, which goes to checkout when logged in and
        // to mobile binding otherwise.
        if (PROFILE.isAuth()) {
            IDialog.showTips(this, "您已经购买过了!");
        } else {
            OrderInfo orderInfo = new OrderInfo(Products.scheme_2.name, Products.scheme_2.price, null);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            if (PROFILE.isLogin()) {
                startActivity(CheckOutActivity.class, bundle);
            } else {
                startActivity(BindMobileActivity.class, bundle);
            }
        }
    }

    private void viewURI() {
        try {
            // Only ActivityNotFoundException is caught; any other failure from opening the URL
            // still propagates.
            startActivityWithURI(bean.getUrl());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未安装浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    public enum Mode {
        RECOVERY,
        ROOT,
    }

}
