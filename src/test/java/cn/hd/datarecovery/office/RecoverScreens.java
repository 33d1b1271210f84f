package cn.hd.datarecovery.office;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Assert;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.hd.datarecovery.AppHost;
import cn.hd.datarecovery.force_activity.ForceMainActivity;
import cn.hd.fast.datarecovery.R;

/**
 * What the tests of the file recovery screens share: files placed on the external storage, the
 * way in from the main screen, and the rows of a result list.
 */
class RecoverScreens {
    final AppHost host = new AppHost();
    final File root;

    RecoverScreens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    /** Files holding their own name, at the given paths under the storage. */
    void place(String... names) throws IOException {
        for (String name : names) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(file.getName().getBytes());
            }
        }
    }

    /** Opens the main screen's second page and taps an entry of its first grid. */
    Activity openEntry(int position) {
        Activity main = host.start(new Intent(host.app(), ForceMainActivity.class));
        main.findViewById(R.id.buyView).performClick();
        host.run(100);
        GridView grid = main.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.step();
        return host.current();
    }

    void awaitText(Activity screen, String text) {
        host.runUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).contains(text), 5000);
    }

    /** The tip shown when a search ends: it tells the count, and its button closes it. */
    void closeTip(Activity screen, String message) {
        DialogFragment tip = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("scan_result");
        List<String> shown = AppHost.texts(tip.getDialog().getWindow().getDecorView());
        Assert.assertTrue(shown.toString(), shown.contains(message));
        tip.getDialog().findViewById(R.id.btn_sure).performClick();
        host.step();
        Assert.assertFalse(tip.isAdded());
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** A result row (the list's first item is its header). */
    static View row(Activity screen, int row) {
        return list(screen).findViewHolderForAdapterPosition(row + 1).itemView;
    }

    /** The file names the first rows show. */
    static List<String> names(Activity screen, int count) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(new File(AppHost.texts(row(screen, i)).get(0)).getName());
        }
        return names;
    }

    static CheckBox checkBox(Activity screen, int row) {
        return row(screen, row).findViewById(R.id.checkbox);
    }

    static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }
}
