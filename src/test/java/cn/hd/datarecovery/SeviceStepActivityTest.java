package cn.hd.datarecovery;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeviceStepActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void serviceFlowShowsItsStepsAndBackCloses() {
        ForceMainActivity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.helpView).performClick();
        host.step();
        AppHost.click(main.getWindow().getDecorView(), "服务流程");
        SeviceStepActivity steps = host.waitFor(SeviceStepActivity.class, 2000);
        List<String> texts = AppHost.texts(steps.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("服务流程") && texts.contains("1. 选择服务项目，提交预约")
                && texts.contains("5. 确认恢复结果，服务完成；恢复不成功全额退款"));
        steps.findViewById(R.id.iv_back).performClick();
        host.waitFor(ForceMainActivity.class, 2000);
    }
}
