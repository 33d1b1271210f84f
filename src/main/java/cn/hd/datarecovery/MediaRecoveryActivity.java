/*
 * Lets the user pick audio or video recovery and opens the matching screen. The AimBean received
 * in the "bean" extra is forwarded to that screen. onCreate must find the views before initDatas
 * runs, because selectMediaType writes to the two selection images. Audio, type 1, is selected at
 * start, and mediaType holds the current choice until the next-step button reads it in doAction.
 */
package cn.hd.datarecovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.datarecovery.beans.AimBean;
import cn.hd.datarecovery.office.OfficeRecoverActivity;
import cn.hd.datarecovery.office.VideoRecoverActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.utils.ActivityManager;

public class MediaRecoveryActivity extends BaseActivity implements View.OnClickListener {
    private View iv_back;
    private View audioViewBlock;
    private View videoViewBlock;
    private View nextStep;
    private TextView title;
    private AimBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_recovery_layout);
        // Null if the launching intent carries no "bean" extra; it is then forwarded as null.
        bean = (AimBean) getIntent().getSerializableExtra("bean");
        initViews();
        initListeners();
        initDatas();
        ActivityManager.getActivityManagerInstance().addDestroyActivity(this);

    }

    private void initViews() {
        iv_back = findViewById(cn.hd.recoverlibary.R.id.iv_back);
        audioViewBlock = findViewById(R.id.audioViewBlock);
        videoViewBlock = findViewById(R.id.videoViewBlock);
        nextStep = findViewById(R.id.nextStep);
        title = findViewById(cn.solnero.imagedigger.R.id.title);
        audioSelect = findViewById(R.id.audioSelect);
        videoSelect = findViewById(R.id.videoSelect);
    }

    private void initListeners() {
        iv_back.setOnClickListener(this);
        audioViewBlock.setOnClickListener(this);
        videoViewBlock.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    private void initDatas() {
        title.setText("视频、音频恢复");
        selectMediaType(1);
    }

    /**
     * 1 means audio and 2 means video; it is 0 only until initDatas selects audio.
     */
    private int mediaType;
    private ImageView audioSelect, videoSelect;

    /**
     * Any type other than 1 or 2 is ignored, leaving both images and mediaType as they were.
     */
    private void selectMediaType(int type) {
        switch (type) {
            case 1:
                mediaType = 1;
                audioSelect.setImageResource(R.mipmap.media_select);
                videoSelect.setImageResource(R.mipmap.media_unselect);
                break;
            case 2:
                mediaType = 2;
                audioSelect.setImageResource(R.mipmap.media_unselect);
                videoSelect.setImageResource(R.mipmap.media_select);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audioViewBlock:
                selectMediaType(1);
                break;
            case R.id.videoViewBlock:
                selectMediaType(2);
                break;
            case R.id.nextStep:
                doAction();
                break;
            case cn.hd.recoverlibary.R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Only 2 leads to video; any other value, in practice 1, opens OfficeRecoverActivity in audio
     * mode. Both intents carry the type under "officeType" along with the bean.
     */
    private void doAction() {
        if (mediaType == 2) {
            Intent intent = new Intent(this, VideoRecoverActivity.class);
            intent.putExtra("officeType", OfficeBean.OfficeType.VIDEO);
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OfficeRecoverActivity.class);
            intent.putExtra("officeType", OfficeBean.OfficeType.AUDIO);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }
}
