/*
 * Collects an online complaint and submits it through FeedBackListener. The form has four fields:
 * order number, problem description, product type and QQ number. A tap on the confirm button first
 * requires a non-empty device unique id. isGo then reads and trims the fields into the String
 * members and validates them. Only after both checks pass is uploadFeedBack called with product id
 * "21", the login mobile number, the unique id and those Strings. The activity registers itself
 * with ActivityManager.
 */
package cn.hd.datarecovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hd.datarecovery.beans.Config;
import cn.hd.datarecovery.netutil.NetWorks;
import cn.hd.datarecovery.presenter.FeedBackListener;
import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.ActivityManager;

import okhttp3.ResponseBody;

import rx.Observer;

public class FeedBackOnlineActivity extends BaseActivity implements View.OnClickListener ,FeedBackListener.FeedBackCallBack{

    private View comfrimButton ;
    private View iv_back ;
    private TextView title ;
    private EditText orderNums ;
    private EditText oralProblem ;
    private EditText productType ;
    private EditText qqNums ;
    private String orderNumStr ;
    private String oralStr ;
    private String productStr ;
    private String qqStr ;
    private FeedBackListener feedBackListener ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_online);
        initView();
        initListeners();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
    }

    private void initListeners() {
        // Created before the click listeners are attached, so the confirm handler always has a
        // listener to call.
        feedBackListener = new FeedBackListener(this) ;
        comfrimButton.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        comfrimButton = findViewById(R.id.comfrimButton) ;
        orderNums= findViewById(R.id.orderNums) ;
        oralProblem = findViewById(R.id.oralProblem) ;
        productType = findViewById(R.id.productType) ;
        qqNums = findViewById(R.id.qqNums) ;

        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back) ;
        title = findViewById(cn.solnero.imagedigger.R.id.title) ;
        title.setText("在线投诉");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case cn.hd.recoverlibary.R.id.iv_back:
                finish();
                break ;
            case R.id.comfrimButton:
                String uniqueId = PROFILE.getUniqueId(this);
                if(TextUtils.isEmpty(uniqueId)){
                    IDialog.showTips(this,"获取DEVICE_ID失败!");
                    return ;
                }
                // isGo has to run first, because it is what fills oralStr, qqStr, productStr and
                // orderNumStr; the call passes them in that order, which differs from the order
                // the fields are declared in.
                if(isGo()){
                    feedBackListener.uploadFeedBack(Config.APP_ID,PROFILE.getLoginMobileNumber(),uniqueId,
                            oralStr,qqStr,productStr,orderNumStr);

                }

                break ;
        }
    }

    // Reads the form fields; the problem description and the QQ number are required
    private boolean isGo(){
        // Only the problem description and the QQ number are checked; the order number and product
        // type may be empty and are still sent as empty strings.
        boolean isGo =false ;
        orderNumStr = orderNums.getText().toString().trim();
        oralStr = oralProblem.getText().toString().trim();
        productStr = productType.getText().toString().trim();
        qqStr = qqNums.getText().toString().trim();
        // Because of the trim, a field holding only spaces counts as empty. Only the first missing
        // field is reported: with both the problem and the QQ number empty, the user sees the
        // problem toast and nothing is sent.
        if(TextUtils.isEmpty(oralStr)){
            Toast.makeText(this,"请描述您遇到的问题",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(qqStr)){
            Toast.makeText(this,"请留下您的联系QQ",Toast.LENGTH_SHORT).show();
        }else{
            isGo =true ;
        }
        return isGo ;

    }

    /**
     * Called on an io thread.
     */
    @Override
    public void sucessComplete(boolean flags) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FeedBackOnlineActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Called on an io thread.
     */
    @Override
    public void failthInfo(final String errorInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IDialog.showTips(FeedBackOnlineActivity.this, errorInfo);
            }
        });
    }

    private void uploadDo() {
        NetWorks.feedbackAction(new Observer<ResponseBody>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        Log.e("MAIN2", e.getLocalizedMessage() + "--" + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(ResponseBody baseBean) {
                                        Log.e("MAIN2", baseBean.toString());
                                    }
                                }
        );


    }



    private void uploadDo(String product_id,String username,String device_id,
                          String feedback,String qqStr,String productStr,String orderNumStr) {
        NetWorks.feedbackAction( product_id,username, device_id,
                feedback,qqStr,productStr,orderNumStr,
              new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                Log.e("MAIN2", e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody baseBean) {
                Log.e("MAIN2", baseBean.toString());
            }
        }
        );


    }

}
