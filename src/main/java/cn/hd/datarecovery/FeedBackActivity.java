/*
 * Lets the user choose one of three complaint channels: an online form, a phone call or an email.
 * The activity registers itself with ActivityManager on creation. The online form is opened only
 * for a logged-in user, and anyone else is sent to BindMobileActivity first. If no mail app can
 * handle the email request, the resulting ActivityNotFoundException is caught and turned into a
 * tip.
 */
package cn.hd.datarecovery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.hd.datarecovery.view.IDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.AboutUtils;
import cn.hd.recoverlibary.utils.ActivityManager;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private View onlineSend ;
    private View telSend ;
    private View mailSend ;
    private View iv_back ;
    private TextView title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Registering here lets ActivityManager track this screen together with the other
        // activities it collects.
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);
        initView();
        initListeners();
    }

    private void initListeners() {
        onlineSend.setOnClickListener(this);
        mailSend.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        telSend.setOnClickListener(this);
    }

    private void initView() {
        onlineSend = findViewById(R.id.onlineSend) ;
        telSend = findViewById(R.id.telSend) ;
        mailSend = findViewById(R.id.mailSend) ;
        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back) ;
        title = findViewById(cn.solnero.imagedigger.R.id.title) ;
        title.setText("我要投诉");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case cn.hd.recoverlibary.R.id.iv_back:
                finish();
                break;
            case R.id.mailSend:
                sendMail();
                break;
            case R.id.onlineSend:
                // Online complaints require a bound mobile number
                if(PROFILE.isLogin()){
                    Intent intent =new Intent(this,FeedBackOnlineActivity.class) ;
                    startActivity(intent);
                }else{
                    startActivity(BindMobileActivity.class);
                }

                break;
            case R.id.telSend:
                AboutUtils.startTelConversation("13800000000",this);
                break ;


        }
    }

    private void sendMail()  {
        try{
            // The catch only covers ActivityNotFoundException, thrown when no installed app
            // accepts the mail intent; the user then gets a tip rather than a crash.
            AboutUtils.sendMailToTouSu("support@feedback.example",this,"手机数据恢复大师");
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            IDialog.showTips(this,"找不到邮件应用!");
        }

    }
}
