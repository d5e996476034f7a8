/*
 * Wraps one FishMicroblogBean under weibo with separate upcore and recore references. All three
 * start null, unlike the wrapped bean's own CoreBean fields.
 */
package com.jay.fragmentdemo4.bean;

public class FishMicroblogList {
	private CoreBean upcore;// 点赞
	private CoreBean recore;// 评论
	private FishMicroblogBean weibo;
	public CoreBean getUpcore() {
		return upcore;
	}
	public void setUpcore(CoreBean upcore) {
		this.upcore = upcore;
	}
	public CoreBean getRecore() {
		return recore;
	}
	public void setRecore(CoreBean recore) {
		this.recore = recore;
	}
	public FishMicroblogBean getWeibo() {
		return weibo;
	}
	public void setWeibo(FishMicroblogBean weibo) {
		this.weibo = weibo;
	}
}
