package cn.hd.datarecovery.office;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.StrUtil;
import cn.hd.stubserver.StubServer;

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
    private final AppHost host = new AppHost();
    private File root;

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        StrUtil.deleteFile(root);
    }

    @Test
    public void wordDocumentsAreListedAndTheFreeThreeRecovered() throws IOException {
        place("w1.doc", "sub/w2.docx", "w3.doc", "w4.docx", "sheet.xls", "song.mp3");
        Activity choice = openEntry(1);
        assertEquals(Arrays.asList("选择要恢复的文档类型", "Word文档", "Excel表格", "PPT演示文稿"),
                AppHost.texts(choice.getWindow().getDecorView()));
        choice.findViewById(R.id.wordType).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        awaitCount(screen, "共扫描出4个文档");
        List<String> names = names(screen, 4);
        assertEquals(Arrays.asList("w1.doc", "w2.docx", "w3.doc", "w4.docx"), sorted(names));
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
        host.runUntil(() -> tip().contains("文档已恢复到SD卡/HDFiles目录下"), 5000);
        File folder = new File(root, "HDFiles");
        assertEquals(sorted(names.subList(0, 3)), sorted(Arrays.asList(folder.list())));
        File copy = new File(folder, names.get(0));
        assertEquals(names.get(0), new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void audioEntryListsAndRecoversAudioFiles() throws IOException {
        place("a1.mp3", "rec/a2.amr", "memo.wav", "clip.mp4", "w.doc");
        Activity media = openEntry(2);
        media.findViewById(R.id.audioViewBlock).performClick();
        media.findViewById(R.id.nextStep).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        awaitCount(screen, "共扫描出3个音频文件");
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("音频恢复"));
        List<String> names = names(screen, 3);
        assertEquals(Arrays.asList("a1.mp3", "a2.amr", "memo.wav"), sorted(names));

        checkBox(screen, 0).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        host.runUntil(() -> tip().contains("音频文件已恢复到SD卡/HDFiles目录下"), 5000);
        assertEquals(Arrays.asList(names.get(0)), Arrays.asList(new File(root, "HDFiles").list()));
    }

    /**
     * The user stops the search at once, before it delivers: what it finds later is not shown. A
     * rescan then lists the files.
     */
    @Test
    public void stopButtonEndsTheRunningSearch() throws IOException {
        place("w1.doc", "w2.doc");
        ActivityLifecycleCallback stopAtOnce = (activity, stage) -> {
            if (stage == Stage.CREATED && activity instanceof OfficeRecoverActivity) {
                assertEquals("停止扫描", rightButton(activity).getText().toString());
                rightButton(activity).performClick();
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(stopAtOnce);
        openEntry(1).findViewById(R.id.wordType).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(stopAtOnce);
        host.run(500);
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("重新扫描", "扫描完成", "共扫描出0个文档")));
        assertEquals(1, list(screen).getAdapter().getItemCount());

        rightButton(screen).performClick();
        awaitCount(screen, "共扫描出2个文档");
    }

    /** Each document type has its own suffixes; "wps" belongs to all three. */
    @Test
    public void excelAndPowerPointListOnlyTheirSuffixes() throws IOException {
        place("w.doc", "x.xls", "y.xlsx", "p.ppt", "q.pptx", "both.wps", "m.mp3");
        openEntry(1).findViewById(R.id.excelType).performClick();
        Activity excel = host.waitFor(OfficeRecoverActivity.class, 5000);
        awaitCount(excel, "共扫描出3个文档");
        assertEquals(Arrays.asList("both.wps", "x.xls", "y.xlsx"), sorted(names(excel, 3)));
        excel.finish();
        host.step();

        openEntry(1).findViewById(R.id.popType).performClick();
        Activity powerPoint = host.waitFor(OfficeRecoverActivity.class, 5000);
        awaitCount(powerPoint, "共扫描出3个文档");
        assertEquals(Arrays.asList("both.wps", "p.ppt", "q.pptx"), sorted(names(powerPoint, 3)));
    }

    /** Unpaid, "select all" ticks the first three only; paid, it ticks all and any row toggles. */
    @Test
    public void selectAllIsLimitedToThreeUntilPaid() throws IOException {
        place("d1.doc", "d2.doc", "d3.doc", "d4.doc", "d5.doc");
        openEntry(1).findViewById(R.id.wordType).performClick();
        Activity screen = host.waitFor(OfficeRecoverActivity.class, 5000);
        awaitCount(screen, "共扫描出5个文档");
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

    private void place(String... names) throws IOException {
        for (String name : names) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(file.getName().getBytes());
            }
        }
    }

    /** Opens the main screen's second page and taps an entry of its first grid. */
    private Activity openEntry(int position) {
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.buyView).performClick();
        host.run(100);
        GridView grid = main.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.step();
        return host.current();
    }

    private void awaitCount(Activity screen, String count) {
        host.runUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).contains(count), 5000);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** The shown file names of the first rows (the list's first item is its header). */
    private static List<String> names(Activity screen, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String path = AppHost.texts(list(screen).findViewHolderForAdapterPosition(i + 1).itemView).get(0);
            names.add(new File(path).getName());
        }
        return names;
    }

    private static CheckBox checkBox(Activity screen, int row) {
        return list(screen).findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.checkbox);
    }

    private static List<Boolean> ticks(Activity screen, int count) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ticks.add(checkBox(screen, i).isChecked());
        }
        return ticks;
    }

    private static android.widget.TextView rightButton(Activity screen) {
        return screen.findViewById(R.id.rightText);
    }

    private static List<String> tip() {
        return ShadowDialog.getLatestDialog() == null ? Collections.<String>emptyList()
                : AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }
}
