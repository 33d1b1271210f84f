package cn.hd.datarecovery.force_activity;

/**
 * Lets a fragment consume a back press before its host does.
 */
public interface FragmentBackHandler {
	/** 返回 true 表示已处理返回事件*/
	boolean onBackPressed();
}
