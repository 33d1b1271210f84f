package cn.hd.datarecovery.office;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.StrUtil;
import cn.hd.stubserver.StubServer;

import static cn.hd.datarecovery.office.RecoverScreens.checkBox;
import static cn.hd.datarecovery.office.RecoverScreens.list;
import static cn.hd.datarecovery.office.RecoverScreens.names;
import static cn.hd.datarecovery.office.RecoverScreens.sorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Documents and audio, reached from the entries of the main screen's second page: files the test
 * places on the external storage are found by their type, listed, selected (three free) and copied
 * into HDFiles.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeRecoverActivityTest {
    private RecoverScreens screens;
    private AppHost host;

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        screens = new RecoverScreens();
        host = screens.host;
    }

    @After
    public void tearDown() {
        StrUtil.deleteFile(screens.root);
    }

    @Test
    public void wordDocumentsAreListedAndTheFreeThreeRecovered() throws IOException {
        screens.place("w1.doc", "sub/w2.docx", "REPORT.DOC", "w4.docx", "sheet.xls", "song.mp3");
        Activity choice = screens.openEntry(1);
        assertEquals(Arrays.asList("选择要恢复的文档类型", "Word文档", "Excel表格", "PPT演示文稿"),
                AppHost.texts(choice.getWindow().getDecorView()));
        choice.findViewById(R.id.wordType).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        screens.awaitText(screen, "共扫描出4个文档");
        screens.closeTip(screen, "共扫描出4个文档，您可以免费恢复前3个文档到系统中。");
        List<String> names = names(screen, 4);
        assertEquals(Arrays.asList("REPORT.DOC", "w1.doc", "w2.docx", "w4.docx"), sorted(names));
        host.runUntil(PROFILE::isAppCheck, 5000);
        for (int i = 0; i < 3; i++) {
            checkBox(screen, i).performClick();
            assertTrue(checkBox(screen, i).isChecked());
        }
        checkBox(screen, 3).performClick();
        host.waitFor(PassBeforeActivity.class, 5000);
        host.back();
        assertFalse(checkBox(screen, 3).isChecked());

        screen.findViewById(R.id.btn_recover).performClick();
        host.runUntil(() -> AppHost.dialogTexts().contains("文档已恢复到SD卡/HDFiles目录下"), 5000);
        File folder = new File(screens.root, "HDFiles");
        assertEquals(sorted(names.subList(0, 3)), sorted(Arrays.asList(folder.list())));
        File copy = new File(folder, names.get(0));
        assertEquals(names.get(0), new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void audioEntryListsAndRecoversAudioFiles() throws IOException {
        screens.place("a1.mp3", "rec/a2.amr", "memo.wav", "clip.mp4", "w.doc");
        Activity media = screens.openEntry(2);
        media.findViewById(R.id.audioViewBlock).performClick();
        media.findViewById(R.id.nextStep).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        screens.awaitText(screen, "共扫描出3个音频文件");
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("音频恢复"));
        List<String> names = names(screen, 3);
        assertEquals(Arrays.asList("a1.mp3", "a2.amr", "memo.wav"), sorted(names));

        checkBox(screen, 0).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        host.runUntil(() -> AppHost.dialogTexts().contains("音频文件已恢复到SD卡/HDFiles目录下"), 5000);
        assertEquals(Arrays.asList(names.get(0)), Arrays.asList(new File(screens.root, "HDFiles").list()));
    }

    /**
     * The user stops the search at once, before it delivers: what it finds later is not shown. A
     * rescan then lists the files. The same on the video screen.
     */
    @Test
    public void stopButtonEndsTheRunningSearch() throws IOException {
        screens.place("w1.doc", "w2.doc", "v.mp4");
        ActivityLifecycleCallback stopAtOnce = (activity, stage) -> {
            if (stage == Stage.CREATED && (activity instanceof OfficeRecoverActivity
                    || activity instanceof VideoRecoverActivity)) {
                assertEquals("停止扫描", rightButton(activity).getText().toString());
                rightButton(activity).performClick();
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(stopAtOnce);
        screens.openEntry(1).findViewById(R.id.wordType).performClick();
        Activity word = host.waitFor(OfficeRecoverActivity.class, 5000);
        assertStopped(word, "共扫描出0个文档");
        rightButton(word).performClick();
        screens.awaitText(word, "共扫描出2个文档");

        Activity media = screens.openEntry(2);
        media.findViewById(R.id.videoViewBlock).performClick();
        media.findViewById(R.id.nextStep).performClick();
        Activity video = host.waitFor(VideoRecoverActivity.class, 5000);
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(stopAtOnce);
        assertStopped(video, "共扫描出0个视频文件");
        rightButton(video).performClick();
        screens.awaitText(video, "共扫描出1个视频文件");
    }

    private void assertStopped(Activity screen, String count) {
        host.run(500);
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("重新扫描", "扫描完成", count)));
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    /** Each document type has its own suffixes; "wps" belongs to all three. */
    @Test
    public void excelAndPowerPointListOnlyTheirSuffixes() throws IOException {
        screens.place("w.doc", "x.xls", "y.xlsx", "p.ppt", "q.pptx", "both.wps", "m.mp3");
        screens.openEntry(1).findViewById(R.id.excelType).performClick();
        Activity excel = host.waitFor(OfficeRecoverActivity.class, 5000);
        screens.awaitText(excel, "共扫描出3个文档");
        assertEquals(Arrays.asList("both.wps", "x.xls", "y.xlsx"), sorted(names(excel, 3)));
        excel.finish();
        host.step();

        screens.openEntry(1).findViewById(R.id.popType).performClick();
        Activity powerPoint = host.waitFor(OfficeRecoverActivity.class, 5000);
        screens.awaitText(powerPoint, "共扫描出3个文档");
        assertEquals(Arrays.asList("both.wps", "p.ppt", "q.pptx"), sorted(names(powerPoint, 3)));
    }

    /** Unpaid, "select all" ticks the first three only; paid, it ticks all and any row toggles. */
    @Test
    public void selectAllIsLimitedToThreeUntilPaid() throws IOException {
        screens.place("d1.doc", "d2.doc", "d3.doc", "d4.doc", "d5.doc");
        screens.openEntry(1).findViewById(R.id.wordType).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        screens.awaitText(screen, "共扫描出5个文档");
        CheckBox all = screen.findViewById(R.id.cb);
        all.performClick();
        host.run(100);
        assertEquals(Arrays.asList(true, true, true, false, false), ticks(screen, 5));
        host.runUntil(PROFILE::isAppCheck, 5000);

        all.performClick();
        PROFILE.putAuth(true);
        all.performClick();
        host.run(100);
        assertEquals(Arrays.asList(true, true, true, true, true), ticks(screen, 5));
        checkBox(screen, 4).performClick();
        host.run(100);
        assertFalse(checkBox(screen, 4).isChecked());
        assertTrue(host.current() == screen);
    }

    private static List<Boolean> ticks(Activity screen, int count) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ticks.add(checkBox(screen, i).isChecked());
        }
        return ticks;
    }

    private static TextView rightButton(Activity screen) {
        return screen.findViewById(R.id.rightText);
    }
}
