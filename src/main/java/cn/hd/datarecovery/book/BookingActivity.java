/*
 * Lets the user pick one of two paid packages for the recovery service passed in as the "bean"
 * extra, then checks whether they are already authorized before sending them to checkout.
 * Selecting a package stores its number in setTag and updates the shown price. Tapping booking
 * requires a login and a non-empty unique id, then asks CheckPayState for the pay status. The
 * callbacks only post messages to mHandler, whose handleMessage does all UI work: opening
 * CheckOutActivity with an OrderInfo, showing an already-bought tip, or toasting an error.
 */
package cn.hd.datarecovery.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.BindMobileActivity;
import cn.hd.datarecovery.CheckOutActivity;
import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.Products;
import cn.hd.datarecovery.presenter.CheckPayState;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;
import cn.hd.recoverlibary.utils.SpanUtils;

/**
 * 预定服务
 */

public class BookingActivity extends BaseActivity implements View.OnClickListener, CheckPayState.CheckPayStatusCallBack {

    private View iv_back;
    private TextView title;
    private TextView serviceName;
    private TextView totalPrice;
    private View setOne;
    private View setTwo;
    private View booking;
    private ImageView baseServiceImage;
    private TextView buyTip1;
    private TextView buyTip2;

    private ImageView select1;
    private ImageView select2;


    /**
     * Selected package: 1 for setOne (scheme_2 price), 2 for setTwo (scheme_1 price); only
     * updateOrderSet sets it, and it starts at 1 from initDatas.
     */
    private int setTag;
    /**
     * Read from the intent in onCreate; it must be non-null, because initBaseServiceInfo and the
     * order title dereference it.
     */
    private MainMenuBean menuBean;
    private CheckPayState checkPayState;


    /**
     * Created on the thread that constructs the activity, the main thread, so messages from the
     * CheckPayState callbacks are handled there whatever thread the callbacks ran on. what 0 means
     * already authorized, 1 means not yet authorized, and 2 carries an error text in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OrderInfo orderInfo;
                    // The price follows setTag the same way as in updateOrderSet: setTag 2 charges
                    // scheme_1 (96.00 in Products), anything else charges scheme_2 (156.00). The
                    // order title is the menu name plus a fixed suffix, and the third argument is
                    // null.
                    if (setTag == 2) {
                        orderInfo = new OrderInfo(menuBean.getMenuName().concat(" 联系电话4000000000"), Products.scheme_1.price, null);
                    } else {
                        orderInfo = new OrderInfo(menuBean.getMenuName().concat(" 联系电话4000000000"), Products.scheme_2.price, null);
                    }
                    // Hands the order to CheckOutActivity as the serializable "orderInfo" extra;
                    // this activity is not finished, so back returns here.
                    startActivityWithSerializableExtra(CheckOutActivity.class, "orderInfo", orderInfo);
                    break;
                case 0:
                    IDialog.showTips(BookingActivity.this, "您已经购买过了!");
                    break;
                case 2:
                    String message = (String) msg.obj;
                    Toast.makeText(BookingActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking);
        // Created before any click so that pay can use it; this activity is passed in as its
        // callback.
        checkPayState = new CheckPayState(this);
        menuBean = (MainMenuBean) getIntent().getSerializableExtra("bean");
        // setContentView must come first; initViews must then run before initListeners and
        // initDatas, which dereference the views it finds.
        initViews();
        initListeners();
        initDatas();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }

    private void initViews() {
        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back);
        setOne = findViewById(R.id.setOne);
        setTwo = findViewById(R.id.setTwo);
        booking = findViewById(R.id.booking);
        // This id comes from a different package's R class than the other views, so the booking
        // layout has to contain that id.
        title = (TextView) findViewById(cn.solnero.imagedigger.R.id.title);
        serviceName = (TextView) findViewById(R.id.serviceName);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        buyTip1 = (TextView) findViewById(R.id.buyTip1);
        buyTip2 = (TextView) findViewById(R.id.buyTip2);
        baseServiceImage = (ImageView) findViewById(R.id.baseServiceImage);

        select1 = (ImageView) findViewById(R.id.select1);
        select2 = (ImageView) findViewById(R.id.select2);
    }

    private void initListeners() {
        iv_back.setOnClickListener(this);
        setOne.setOnClickListener(this);
        setTwo.setOnClickListener(this);
        booking.setOnClickListener(this);
    }

    private void initDatas() {
        initBaseServiceInfo();
        // Preselects package 1, so tapping booking without choosing charges the scheme_2 price.
        updateOrderSet(1);
        // Tip texts are built as spans with the product names in the theme colour; the amounts in
        // them are fixed text and do not follow the prices in Products.
        buyTip1.setText(new SpanUtils()
                .append("支付156元可以获得")
                .append("“示例恢复助手”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("和")
                .append("“" + getResources().getString(cn.hd.recoverlibary.R.string.app_name) + "”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("两款产品的授权")
                .create()
        );

        buyTip2.setText(new SpanUtils()
                .append("支付96元可以获得")
                .append("“" + getResources().getString(cn.hd.recoverlibary.R.string.app_name) + "”").setForegroundColor(getResources().getColor(R.color.color_main_theme))
                .append("的授权")
                .create()
        );
    }

    /**
     * Any value other than 1 or 2 leaves setTag, the check marks and the price unchanged. Example:
     * setTwo calls this with 2, setTag becomes 2, select2 shows as selected and totalPrice shows
     * String.valueOf(Products.scheme_1.price), which is 96.0 for a double price of 96.00.
     */
    private void updateOrderSet(int i) {
        switch (i) {
            case 1:
                setTag = 1;
                select1.setImageResource(R.drawable.ic_selected);
                select2.setImageResource(R.drawable.ic_unselected);
                totalPrice.setText(String.valueOf(Products.scheme_2.price));
                break;
            case 2:
                setTag = 2;
                select1.setImageResource(R.drawable.ic_unselected);
                select2.setImageResource(R.drawable.ic_selected);
                totalPrice.setText(String.valueOf(Products.scheme_1.price));
                break;
        }
    }

    private void initBaseServiceInfo() {
        if (menuBean.getMenuIcon() == R.mipmap.err) {
            baseServiceImage.setImageResource(R.mipmap.err);
            title.setText("微信恢复");
        } else if (menuBean.getMenuIcon() == R.mipmap.err) {
            baseServiceImage.setImageResource(R.mipmap.err);
            title.setText("QQ恢复");
        } else if (menuBean.getMenuIcon() == R.mipmap.err) {
            baseServiceImage.setImageResource(R.mipmap.err);
            title.setText("短信恢复");
        } else if (menuBean.getMenuIcon() == R.mipmap.err) {
            baseServiceImage.setImageResource(R.mipmap.err);
            title.setText("通讯录恢复");
        } else if (menuBean.getMenuIcon() == R.mipmap.err) {
            title.setText("通话记录恢复");
            baseServiceImage.setImageResource(R.mipmap.err);
        }
        // The service name always shows the bean's menu name, whichever branch above ran.
        serviceName.setText(menuBean.getMenuName());
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, the two package rows switch the selection, and booking starts
        // the pay check.
        switch (view.getId()) {
            case cn.hd.recoverlibary.R.id.iv_back:
                finish();
                break;
            case R.id.setOne:
                updateOrderSet(1);
                break;
            case R.id.setTwo:
                updateOrderSet(2);
                break;
            case R.id.booking:
                pay();
                break;
        }
    }


    private void pay() {
        // Without a login the user is sent to bind a mobile number and nothing else happens; after
        // coming back they must tap booking again.
        if (!PROFILE.isLogin()) {
            Intent intent = new Intent(this, BindMobileActivity.class);
            startActivity(intent);
        } else {
            String mobile = PROFILE.getLoginMobileNumber();
            String uniqueId = PROFILE.getUniqueId(this);
            // TextUtils.isEmpty treats null and "" alike; either one stops the check and shows a
            // tip asking to restart the app with phone permission enabled.
            if (TextUtils.isEmpty(uniqueId)) {
                IDialog.showTips(this, "请退出应用后开启电话权限重试！");
            } else {
                // The result comes back through payStatusComplete or failthInfo, both implemented
                // below.
                checkPayState.checkPayStatus(mobile, Config.APP_ID, uniqueId);
            }
        }
    }

    @Override
    public void payStatusComplete(boolean isAuth) {
        // Records the result in PROFILE first in both cases; an authorized user then gets the
        // already-bought tip (message 0), and an unauthorized one goes on to checkout (message 1).
        PROFILE.putAuth(isAuth);
        if (isAuth) {
            mHandler.sendEmptyMessage(0);
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void failthInfo(String errInfo) {
        // The error text travels in obj, and the handler shows it as a short toast under what 2.
        Message message = new Message();
        message.what = 2;
        message.obj = errInfo;
        mHandler.sendMessage(message);
    }


}
