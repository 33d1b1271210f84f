/*
 * Shows the paid order's details next to the ways of contacting support. On creation the order
 * fields come from the values cached in PROFILE when an order number is stored there; otherwise
 * QuryOrderListener is asked for the order, using product id "21", the login mobile number and the
 * device unique id, while a progress dialog is shown. Both query callbacks dismiss that dialog and
 * post to mHandler: a result is saved into PROFILE and then displayed, and an error opens a
 * warning dialog whose button closes the screen. The click handler routes each contact row to a
 * phone call, the online service window or a QQ chat.
 */
package cn.hd.datarecovery;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.beans.PayResultInfo;
import cn.hd.datarecovery.presenter.QuryOrderListener;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.AboutUtils;

public class ContactServiceActivity extends BaseActivity implements View.OnClickListener ,QuryOrderListener.QuaryOderCallBack {

    private View iv_back ;
    private TextView title ;
    private View clickKeFuAction ;
    private View clickOnLineAction ;
    private View clickQQAction ;
    private View noAskAction ;


    private TextView orderNum ;
    private TextView bookingDate ;
    private TextView payWay ;
    private TextView payTime ;
    private TextView totalPrice ;

    private ProgressDialog dialog ;
    private QuryOrderListener orderListener ;
    /**
     * Results are posted here so that the view updates and the dialog run on the thread that
     * created the activity, whatever thread the query callback arrives on; what 1 carries a
     * PayResultInfo and what 2 carries an error string.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    PayResultInfo  info = (PayResultInfo) msg.obj ;
                    // markDatas must run before initDatas, because initDatas reads only from
                    // PROFILE and never from info; in the reverse order the screen would show the
                    // old cached values.
                    markDatas(info);
                    initDatas();
                    break;
                case 2:
                    String message = (String) msg.obj ;
                    showWarningDialog(message);
                    break;
            }

        }
    };
    protected AlertDialog warningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_service_layout);
        initViews();
        initListeners();

    }

    private void initViews() {
        // The listener is created here, before checkIspPay below can use it to send the query.
        orderListener =new QuryOrderListener(this, this);
        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back) ;
        title = (TextView)findViewById(cn.solnero.imagedigger.R.id.title) ;
        title.setText("客服咨询");
        orderNum = (TextView)findViewById(R.id.orderNum) ;
        bookingDate = (TextView)findViewById(R.id.bookingDate) ;
        payWay = (TextView)findViewById(R.id.payWay) ;
        payTime = (TextView)findViewById(R.id.payTime) ;
        totalPrice = (TextView)findViewById(R.id.totalPrice) ;

        clickKeFuAction = findViewById(R.id.clickKeFuAction) ;
        clickOnLineAction = findViewById(R.id.clickOnLineAction) ;

        clickQQAction = findViewById(R.id.clickQQAction) ;
        noAskAction = findViewById(R.id.noAskAction) ;
        // Use the cached order if there is one, otherwise query it from the server
        if(!TextUtils.isEmpty(PROFILE.getInfoOrderNum())){
            initDatas();
        }else{
            checkIspPay();
        }

    }


    /**
     * All five fields are read back from PROFILE, so this shows whatever markDatas or an earlier
     * session stored.
     */
    private void initDatas() {
        orderNum.setText(PROFILE.getInfoOrderNum());
        payTime.setText(PROFILE.getInfoPayTime());
        bookingDate.setText(PROFILE.getInfoProduct());
        totalPrice.setText(PROFILE.getInfoProductPrice());
        // Only the exact string "1" selects the first payment label; any other value, including
        // null, selects the second, because the constant is the receiver of equals.
        if("1".equals(PROFILE.getInfoPayType())){
            payWay.setText("支付宝支付");
        }else{
            payWay.setText("微信支付");
        }
    }


    private void initListeners() {
        iv_back.setOnClickListener(this);
        clickKeFuAction.setOnClickListener(this);
        clickOnLineAction.setOnClickListener(this);
        clickQQAction.setOnClickListener(this);
        noAskAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case cn.hd.recoverlibary.R.id.iv_back :
                // Both the back arrow and noAskAction simply close the screen.
                finish();
                break;

            case R.id.clickKeFuAction:
                AboutUtils.startTelConversation("4000000000",this);

                break;
            case R.id.clickOnLineAction:

                Config.openServiceWindow(this);
                break;
            case R.id.clickQQAction:
                AboutUtils.start400QQConversation(this);
                break;
            case R.id.noAskAction:
                finish();
                break;

        }
    }


    /**
     * Without a unique id the method shows a tip and returns before the progress dialog exists, so
     * no query is sent and the order fields stay blank.
     */
    private void checkIspPay() {
        String uniqueId = PROFILE.getUniqueId(this);
        if(TextUtils.isEmpty(uniqueId)){
            IDialog.showTips(this,"获取DEVICE_ID失败!");
            return ;
        }

        // The dialog is stored in a field because the result callbacks dismiss it.
        dialog = ProgressDialog.show(this,"提示","操作请求中，请稍后...") ;
        orderListener.quaryAction("21",PROFILE.getLoginMobileNumber(),uniqueId);
    }

    @Override
    public void sucessComplete(PayResultInfo info) {
        dialog.dismiss();
        Message message =new Message() ;
        message.what = 1 ;
        message.obj = info;
        mHandler.sendMessage(message);
    }

    @Override
    public void failthInfo(String msg) {
        dialog.dismiss();
        Message message =new Message() ;
        message.what = 2 ;
        message.obj = msg;
        mHandler.sendMessage(message);

    }

    /**
     * The dialog is built on the first call and reused on later calls. Its only button dismisses
     * it and finishes the activity, so a failed query always ends the screen.
     */
    protected void showWarningDialog(String msg){
        if(warningDialog==null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            warningDialog = builder.create();
        }

        warningDialog.show();
    }

    /**
     * Overwrites the cached order values. As long as the saved order number is non-empty, later
     * visits take the cached branch in initViews and send no new query.
     */
    private void markDatas(PayResultInfo info) {
        PROFILE.putInfoOrderNum(info.getOrder_num());
        PROFILE.putInfoPayTime(info.getPay_time());
        PROFILE.putInfoPayType(info.getPay_type());
        PROFILE.putInfoProduct(info.getProduct());
        PROFILE.putInfoProductPrice(info.getProduct_price());


    }
}
