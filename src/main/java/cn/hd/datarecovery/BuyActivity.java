/*
 * Lets the user pick one of three plans and start paying for it. Tapping setOne, setTwo or
 * setThree stores 1, 2 or 3 in typeFlag. The pay button builds an OrderInfo from the matching
 * Products scheme, unless PROFILE already reports the user as authorised. A logged-in user with a
 * device id gets a server check through CheckPayState. Its callbacks post messages to mHandler,
 * which opens CheckOutActivity (what 1) or shows a toast (what 2). A user who is not logged in is
 * sent with the order to BindMobileActivity.
 */
package cn.hd.datarecovery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Products;
import cn.hd.datarecovery.presenter.CheckPayState;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.OrderInfo;
import cn.hd.recoverlibary.beans.PROFILE;

public class BuyActivity extends BaseActivity implements View.OnClickListener ,CheckPayState.CheckPayStatusCallBack{

    private ImageView selectOne, selectTwo, selectThree;
    /**
     * Starts at 2, so the second plan is the one ordered until the user taps another row.
     */
    private int typeFlag = 2;
    private View setOne, setTwo, setThree, btn_pay,back_button;
    private CheckPayState checkPayState;
    /**
     * Built by pay() before the status check starts, then read by mHandler when that check
     * completes, so it must be set before checkPayStatus is called.
     */
    private OrderInfo orderInfo;

    /**
     * Built in a field initializer, so it binds to the main thread's Looper; CheckPayState
     * callbacks are routed through it so the activity start and toast run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    startActivityWithSerializableExtra(CheckOutActivity.class,"orderInfo",orderInfo);
                    break;
                case 2:
                    // obj carries the failure text that failthInfo put into the message.
                    String tips = (String) msg.obj;
                    Toast.makeText(BuyActivity.this,tips,Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);

        initView();
        initListener();
    }

    private void initView(){
        selectOne = (ImageView) findViewById(R.id.selectOne);
        selectTwo = (ImageView) findViewById(R.id.selectTwo);
        selectThree = (ImageView) findViewById(R.id.selectThree);
        setOne = findViewById(R.id.setOne);
        setTwo = findViewById(R.id.setTwo);
        setThree = findViewById(R.id.setThree);
        btn_pay = findViewById(R.id.btn_pay);
        back_button = findViewById(R.id.back_button);
    }

    private void initListener(){
        // This activity is the callback, so results come back through payStatusComplete and
        // failthInfo.
        checkPayState = new CheckPayState(this,this);
        btn_pay.setOnClickListener(this);
        setOne.setOnClickListener(this);
        setTwo.setOnClickListener(this);
        setThree.setOnClickListener(this);
        back_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pay:
                pay();
                break;
            case R.id.setOne:
                typeFlag = 1;
                updateSelectIcon();
                break;
            case R.id.setTwo:
                typeFlag = 2;
                updateSelectIcon();
                break;
            case R.id.setThree:
                typeFlag = 3;
                updateSelectIcon();
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    private void updateSelectIcon() {
        switch (typeFlag){
            case 1:
                selectOne.setImageResource(R.mipmap.err);
                selectTwo.setImageResource(R.mipmap.err);
                selectThree.setImageResource(R.mipmap.err);
                break;
            case 2:
                selectOne.setImageResource(R.mipmap.err);
                selectTwo.setImageResource(R.mipmap.err);
                selectThree.setImageResource(R.mipmap.err);
                break;
            case 3:
                selectOne.setImageResource(R.mipmap.err);
                selectTwo.setImageResource(R.mipmap.err);
                selectThree.setImageResource(R.mipmap.err);
                break;
        }
    }


    private void pay(){
        // An authorised user only sees a tip; no order is built and no request is made.
        if (PROFILE.isAuth()){
            IDialog.showTips(this,"您已经购买过了!");
        }else{
            // onClick only ever stores 1 to 3, so one case always matches; e.g. tapping setThree
            // gives scheme_3's name and price.
            switch (typeFlag){
                case 1:
                    orderInfo = new OrderInfo(Products.scheme_1.name,Products.scheme_1.price,null);
                    break;
                case 2:
                    orderInfo = new OrderInfo(Products.scheme_2.name,Products.scheme_2.price,null);
                    break;
                case 3:
                    orderInfo = new OrderInfo(Products.scheme_3.name,Products.scheme_3.price,null);
                    break;
            }

            if (PROFILE.isLogin()) {
                String phoneNumber = PROFILE.getLoginMobileNumber();
                String DEVICEID = PROFILE.getUniqueId(this);
                // A null or empty device id stops here, before any network call.
                if (TextUtils.isEmpty(DEVICEID)) {
                    IDialog.showTips(this, "获取DEVICE_ID失败!");
                } else {
                    // The answer arrives later on payStatusComplete or failthInfo, not as a return
                    // value.
                    checkPayState.checkPayStatus(phoneNumber, "21", DEVICEID);
                }
            } else {
                // Not logged in yet: bind a mobile number first
                startActivityWithSerializableExtra(BindMobileActivity.class,"orderInfo",orderInfo);
            }
        }
    }

    @Override
    public void payStatusComplete(boolean isOK) {
        // The result is stored as the auth flag, yet message 1 opens CheckOutActivity whatever
        // isOK is.
        PROFILE.putAuth(isOK);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void failthInfo(String test) {
        // The text is wrapped as message 2 so the toast is shown from mHandler rather than from
        // the calling thread.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = test;
        mHandler.sendMessage(msg);
    }


}
