/*
 * Dialog-style chooser that asks which kind of office document to recover. Each of the three type
 * buttons starts OfficeRecoverActivity with its OfficeBean.OfficeType value in the "officeType"
 * extra and then finishes, so pressing back from the recovery screen skips this chooser. The close
 * button only finishes.
 */
package cn.hd.datarecovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.hd.datarecovery.beans.AimBean;
import cn.hd.datarecovery.office.OfficeRecoverActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.officerecover.OfficeBean;

/**
 * Extends the plain Activity rather than BaseActivity and, unlike the other screens, is not
 * registered with ActivityManager.
 */
public class OfficeChoiceDialog extends Activity {
    private AimBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_type_choice);
        initView();
        bean = (AimBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.wordType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(OfficeBean.OfficeType.WORD);
                finish();
            }
        });
        findViewById(R.id.excelType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(OfficeBean.OfficeType.EXCEL);
                finish();
            }
        });
        findViewById(R.id.popType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(OfficeBean.OfficeType.POWERPOINT);
                finish();
            }
        });
    }

    /**
     * type is one of the int constants of OfficeBean.OfficeType passed in by the buttons.
     */
    private void goToActivity(int type) {
        Intent intent = new Intent(this, OfficeRecoverActivity.class);
        intent.putExtra("officeType", type);
        startActivity(intent);

    }
}
