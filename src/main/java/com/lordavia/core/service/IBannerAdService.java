package com.lordavia.core.service;

import android.content.Context;

/** banner广告 service
 */
public interface IBannerAdService {

	/**
	 * The size constants are passed as createBannerAdView's adSize and are distinct values from 0
	 * to 7; keep them unique when adding sizes.
	 */
	int BANNER=0;//banner广告大小
	int LARGE_BANNER=1;//大Banner广告
	int MEDIUM_RECTANGLE=2;//中等长方形广告
	int FULL_BANNER=3;//全屏Banner广告
	int LEADERBOARD =4;//排行榜广告
	int SMART_BANNER=5;//智能广告尺寸
	int FULL_PLAYERVIEW_BANNER=6;//全屏PlayView广告
	int SMALL_PLAYERVIEW_BANNER=7;//small播放尺寸广告

	/**
	 * 创建一个广告视图
	 * @param ctx
	 * @param adSize 广告尺寸IBannerAdService.BANNER 等
	 * @param adUnitId 广告id
	 */
	ILordaViaBannerAdView createBannerAdView(Context ctx, int adSize, String adUnitId);

}
