package com.wbtech.bi;

/**
 * 发送策略: REALTIME 实时发送(网络可用时), BATCH 先写缓存文件, 由 CacheUploader 批量上传
 */
public enum SendPolicy {
	REALTIME, BATCH
}
