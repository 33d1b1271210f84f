package cn.hd.datarecovery.office;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.PassBeforeActivity;
import cn.hd.datarecovery.PlayerActivity;
import cn.hd.datarecovery.view.MyJzvdStd;
import cn.hd.datarecovery.view.VideoComfirmDialog;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.utils.StrUtil;
import cn.hd.stubserver.StubServer;
import cn.jzvd.Jzvd;

import static cn.hd.datarecovery.office.RecoverScreens.checkBox;
import static cn.hd.datarecovery.office.RecoverScreens.names;
import static cn.hd.datarecovery.office.RecoverScreens.row;
import static cn.hd.datarecovery.office.RecoverScreens.sorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Videos, reached from the media entry of the main screen's second page: listed with thumbnails,
 * recovered into HDFiles, and previewed in the player. Robolectric decodes no media: each video the
 * test places is described to its media shadows (size, length, a frame, when drawing starts), and
 * the test hands the player's view its surface as the display would.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecoverActivityTest {
    private static final String[] VIDEOS = {"v1.mp4", "dir/v2.avi", "v3.3gp"};

    private RecoverScreens screens;
    private AppHost host;
    private final Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        screens = new RecoverScreens();
        host = screens.host;
        screens.place(VIDEOS);
        screens.place("song.mp3", "w.doc");
        for (String name : VIDEOS) {
            String path = new File(screens.root, name).getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            ShadowMediaMetadataRetriever.addFrame(path, 5000000, frame);
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
            media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), media);
        }
    }

    @After
    public void tearDown() {
        StrUtil.deleteFile(screens.root);
    }

    @Test
    public void videosAreListedWithThumbnailsRecoveredAndTheFolderOffered() {
        Activity screen = openVideos();
        screens.closeTip(screen, "共扫描出3个视频文件，您可以免费恢复前3个视频到手机中,预约即可获得更多服务");
        List<String> names = names(screen, 3);
        assertEquals(Arrays.asList("v1.mp4", "v2.avi", "v3.3gp"), sorted(names));
        host.runUntil(() -> ((ImageView) row(screen, 0).findViewById(R.id.iv_office)).getDrawable()
                instanceof BitmapDrawable, 5000);
        ImageView thumb = row(screen, 0).findViewById(R.id.iv_office);
        assertTrue(frame.sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));

        checkBox(screen, 0).performClick();
        checkBox(screen, 1).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        host.runUntil(() -> AppHost.dialogTexts().contains("恢复完成"), 5000);
        assertEquals(sorted(names.subList(0, 2)), sorted(Arrays.asList(hdFiles().list())));

        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        host.step();
        Intent open = host.started(Intent.ACTION_GET_CONTENT);
        assertEquals(Uri.parse("content://cn.hd.fast.datarecovery.fileProvider/external/HDFiles"), open.getData());
        assertEquals("*/*", open.getType());
    }

    /** Unpaid: the preview plays, stops after its free seconds and leads to the buy screens. */
    @Test
    public void previewStopsAfterTheFreeSecondsAndLeadsToBuying() {
        Activity screen = openVideos();
        host.runUntil(PROFILE::isAppCheck, 5000);
        MyJzvdStd player = play(screen);
        host.runUntil(() -> player.state == Jzvd.STATE_PLAYING, 2000);
        long started = System.currentTimeMillis();
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoComfirmDialog, 6000);
        assertTrue(System.currentTimeMillis() - started >= 2500);
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertTrue(AppHost.dialogTexts().contains("已预览视频3秒，想要恢复文件或了解更多请预约服务。"));

        ShadowDialog.getLatestDialog().findViewById(R.id.yueButton).performClick();
        host.waitFor(PassBeforeActivity.class, 5000);
    }

    /** Paid (set by this test): the player's recover button copies the file it plays. */
    @Test
    public void paidRecoverButtonCopiesThePlayedVideo() {
        PROFILE.putAuth(true);
        Activity screen = openVideos();
        String name = names(screen, 1).get(0);
        host.runUntil(PROFILE::isAppCheck, 5000);
        row(screen, 0).findViewById(R.id.boFangIcon).performClick();
        Activity player = host.waitFor(PlayerActivity.class, 5000);
        assertTrue(AppHost.texts(player.getWindow().getDecorView()).contains(name));
        player.findViewById(R.id.tv_right_button).performClick();
        host.waitFor(VideoRecoverActivity.class, 5000);
        host.runUntil(() -> AppHost.dialogTexts().contains("恢复完成"), 5000);
        assertEquals(Arrays.asList(name), Arrays.asList(hdFiles().list()));
    }

    /** Rescan while the copies still report back: the copy ends and the files are listed again. */
    @Test
    public void rescanDuringRecoveryListsTheFilesAgain() {
        Activity screen = openVideos();
        screens.closeTip(screen, "共扫描出3个视频文件，您可以免费恢复前3个视频到手机中,预约即可获得更多服务");
        String name = names(screen, 1).get(0);
        checkBox(screen, 0).performClick();
        screen.findViewById(R.id.btn_recover).performClick();
        screen.findViewById(R.id.rightText).performClick();
        host.runUntil(() -> hdFiles().list() != null && hdFiles().list().length == 1, 5000);
        screens.awaitText(screen, "扫描完成");
        host.run(200);
        assertEquals(Arrays.asList(name), Arrays.asList(hdFiles().list()));
    }

    /** The preview tip made by its other constructors shows its text too; its button closes it. */
    @Test
    public void previewTipWithoutListenerShowsItsTextAndCloses() {
        VideoComfirmDialog tip = new VideoComfirmDialog(openVideos());
        tip.show();
        assertTrue(AppHost.dialogTexts().contains("已预览视频3秒，想要恢复文件或了解更多请预约服务。"));
        tip.findViewById(R.id.yueButton).performClick();
        assertFalse(tip.isShowing());
    }

    private Activity openVideos() {
        Activity media = screens.openEntry(2);
        media.findViewById(R.id.videoViewBlock).performClick();
        media.findViewById(R.id.nextStep).performClick();
        Activity screen = host.waitFor(VideoRecoverActivity.class, 5000);
        screens.awaitText(screen, "共扫描出3个视频文件");
        return screen;
    }

    /** Taps the first row's play icon, then the player's start button; the display gives a surface. */
    private MyJzvdStd play(Activity screen) {
        row(screen, 0).findViewById(R.id.boFangIcon).performClick();
        MyJzvdStd player = host.waitFor(PlayerActivity.class, 5000).findViewById(R.id.jz_video);
        player.startButton.performClick();
        player.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        return player;
    }

    private File hdFiles() {
        return new File(screens.root, "HDFiles");
    }
}
