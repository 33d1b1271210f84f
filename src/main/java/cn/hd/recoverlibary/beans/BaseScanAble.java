/*
 * Runs one recovery scan of a database that only root can read. start() builds an RxJava
 * Observable that calls the subclass's recoverData() on the computation scheduler, and the
 * main-thread subscriber then passes the list through map() and storeRecords() before
 * onRecoverCompleted(). The scanning and finished flags are read by data-binding observers, and
 * each change to them is followed by notifyChange(). Subclasses such as CallScanData get a
 * readable copy through copy2SDCard(), which builds shell commands with obtainCommand(), runs them
 * as root through cmdExe() and polls for the result with waitForCopy().
 */
package cn.hd.recoverlibary.beans;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Environment;
import android.os.Process;

import cn.hd.recoverlibary.interfaces.RecoverCallBack;
import cn.hd.recoverlibary.interfaces.ScanAble;
import cn.hd.recoverlibary.utils.SQLiteDataBaseHelper;
import cn.hd.recoverlibary.utils.Root;
import cn.hd.recoverlibary.utils.SqlUtil;

import com.stericson.RootShell.exceptions.RootDeniedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseScanAble extends BaseObservable implements ScanAble {
    protected Observable observable;
    /**
     * Together with scanning this gives three states: idle (both false), scanning, and done
     * (finished true after completion or error); getStatusText reads only finished.
     */
    protected boolean finished = false;
    private boolean  scanning = false;
    protected Context context;
    protected RecoverCallBack callBack;
    /**
     * The subscriber of the current scan; stop() unsubscribes it so a pending result is no longer
     * delivered to it.
     */
    protected Subscriber subscriber;
    /**
     * Result of map() from the latest scan; null until the first onNext.
     */
    protected Collection data;
    protected SQLiteDataBaseHelper helper;

    public BaseScanAble(Context context, RecoverCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        helper = new SQLiteDataBaseHelper(context);
    }

    @Override
    public void start() {
        // The callback fires on every call, even when a scan is already running and the rest is
        // skipped.
        callBack.onStartRecover();
        // Blocks a second concurrent scan; the flag is cleared only by stop(),
        // onRecoverCompleted() or onRecoverError().
        if (!scanning) {
            scanning = true;
            notifyChange();
            observable = Observable.create(new Observable.OnSubscribe<ArrayList>() {
                @Override
                public void call(Subscriber<? super ArrayList> subscriber) {
                    // recoverData() runs on the computation thread, so it may block on root
                    // commands and on the copy wait without freezing the UI.
                    subscriber.onNext(recoverData());
                    subscriber.onCompleted();
                }
            });
            subscriber = new Subscriber<ArrayList> () {
                @Override
                public void onCompleted() {
                    onRecoverCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    onRecoverError();
                }

                @Override
                public void onNext(ArrayList list) {
                    // Runs on the main thread because of observeOn; data is assigned before
                    // storeRecords so getData() already returns the mapped result.
                    data = map(list, context);
                    storeRecords(context, data);
                }
            };
            observable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

    @Override
    public void stop() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // Resets both flags to the idle state so start() can run again.
        finished = false;
        scanning = false;
        notifyChange();
        callBack.onStopRecover();
    }

    @Override
    public void resume() {
        callBack.onRecoverResume();
    }

    @Override
    public void onRecoverCompleted() {
        scanning = false;
        finished = true;
        notifyChange();
        callBack.onCompleted();
    }

    @Override
    public void onRecoverError() {
        scanning = false;
        finished = true;
        notifyChange();
        callBack.onError();
    }

    @Override
    public void pause() {
        callBack.onPauseRecover();
    }

    @Override
    public String getStatusText() {
        return finished ? "扫描完成" : "正在扫描";
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public Collection getData() {
        return data;
    }

    /**
     * 此方法用于复制只读权限的文件
     * @return
     */
    public DoubleValue<Boolean, String> copy2SDCard(Context context, String srcPath) {
        // Selects the first copy target: external app storage when the card is mounted, otherwise
        // the app's internal files directory.
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DoubleValue<Boolean, String> result = new DoubleValue<>();
        // Defaults to failure; left becomes true only once a copied file is readable, and right
        // then holds its path.
        result.left = false;
        try {
            DoubleValue<String, String> value = obtainCommand(context, isMounted, srcPath);
            String command = value.right;
            cmdExe(command);
            // With 2000 ms this waits at most about 10 seconds per attempt before giving up.
            boolean copySuccess = waitForCopy(2000, value.left);
            if(copySuccess) {
                SqlUtil.merge(value.left);
                result.left = true;
                result.right = value.left;
            }else {
                // The retry always uses the internal files directory, whatever the first target
                // was.
                DoubleValue<String, String> value1 = obtainCommand(context, false, srcPath);
                String command1 = value1.right;
                cmdExe(command1);
                if (waitForCopy(2000, value1.left)) {
                    SqlUtil.merge(value1.left);
                    result.left = true;
                    result.right = value1.left;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取拷贝命令
     * @param context
     * @param mounted
     * @param srcPath
     * @return
     */


    private DoubleValue<String,String> obtainCommand(Context context, boolean mounted, String srcPath) {
        // left receives the path where the copied database is expected, right the shell script
        // that produces it.
        DoubleValue<String, String> value = new DoubleValue<>();
        String packageName = context.getPackageName();
        String destName = getDestName();
        StringBuilder sb = new StringBuilder();
        //源文件所在目录
        String src = srcPath.substring(0, srcPath.lastIndexOf("/"));
        //目标路径
        String root;
        // cp -R copies the whole source directory into root. With CallScanData's PATH, src is
        // .../com.android.providers.contacts/databases, so the copy lands at
        // root/databases/contacts2.db. That is why value.left ends in /databases/ plus
        // getDestName().
        if(mounted){
            root ="/sdcard/Android/data/"+packageName+"/files";
            // The shell target under /sdcard and this path from getExternalFilesDir must name the
            // same directory, or waitForCopy never finds the file.
            value.left = context.getExternalFilesDir(null).getAbsolutePath() +"/databases/" + destName;
        }else{
            root = "/data/data/"+packageName+"/files";
            value.left =  root + "/databases/" + destName;
        }
        // 删除之前自己的拷贝的文件
        sb.append("rm -R " + root +"/databases;\n");
        // cp拷贝文件(root无需修改源目录权限)
        sb.append("cp -R " + src +"  " + root+"\n");
        //拷贝只对本应用开放访问权限
        sb.append("chown -R " + Process.myUid() + " " + root + "\n");
        sb.append("chmod -R 700 " + root + "\n");
        value.right = sb.toString();
        return value;
    }

    /**
     * 等待拷贝完成
     * @param mills
     * @param destPath
     * @return
     */
    public boolean waitForCopy(long mills, String destPath) throws InterruptedException{
        // Sleeps first, then checks up to four times with a sleep after each failed check. With
        // 2000 ms the checks fall at 2, 4, 6 and 8 s, and false is returned after 10 s.
        Thread.sleep(mills);
        boolean success = false;
        int i = 0;
        while (i++ < 4) {
            File file = new File(destPath);
            // Existence alone is not enough; the file must also be readable by this process.
            if (file.exists() && file.canRead()) {
                success = true;
                break;
            }
            Thread.sleep(mills);
        }

        return success;
    }

    /**
     * 解析数据
     * @return
     */
    protected abstract ArrayList recoverData();

    /**
     * 映射为表中的记录
     * @param data
     * @return
     */
    protected abstract Collection map(List data, Context context);

    /**
     * 存储记录到数据库
     * @param data
     */
    protected abstract void storeRecords(Context context, Collection data);

    protected abstract String getDestName();

    protected abstract String getPath();

    /**
     * 执行ROOT命令
     * @param cmd
     * @throws IOException
     * @throws TimeoutException
     * @throws RootDeniedException
     */
    protected synchronized void cmdExe(String cmd) throws TimeoutException, RootDeniedException, IOException {
        // synchronized so that concurrent callers on the same instance run their root commands one
        // at a time.
        Root.execRootCmdSilent(cmd);
    }

    public abstract String getTitle();

    public boolean isPhotoMode() {
        return false;
    }
}
