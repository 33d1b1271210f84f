package cn.hd.datarecovery;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {
    private final AppHost host = new AppHost();

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        StubServer.start();
        AskActivity ask = host.start(new Intent(host.app(), AskActivity.class));
        tap(ask.findViewById(R.id.gridview1), 0);
        PhotoRecoverActivity photos = host.waitFor(PhotoRecoverActivity.class, 2000);
        assertFalse(photos.getIntent().getBooleanExtra("root", true));
        photos.finish();
        host.waitFor(AskActivity.class, 2000);

        tap(ask.findViewById(R.id.gridview2), 0);
        PassActivity pass = host.waitFor(PassActivity.class, 5000);
        assertEquals("微信恢复", ((MainMenuBean) pass.getIntent().getSerializableExtra("bean")).getMenuName());
        pass.finish();
        host.waitFor(AskActivity.class, 2000);

        ask.findViewById(R.id.loginImage).performClick();
        host.waitFor(BindMobileActivity.class, 2000);
    }
}
