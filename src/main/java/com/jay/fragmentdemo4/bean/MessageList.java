/*
 * Adds three read-only strings to the inherited comment data, so a list entry can show whether it
 * answers another comment and whose comment that is.
 */
package com.jay.fragmentdemo4.bean;

/**
 * 鱼志评论列表中的一条：评论本身（messagere_touserid 为评论人，messagere_fromuserid 为被评论人），
 * messagere_re 为"1"时是对评论 messagere_reid 的回复，reuser_name 为被回复评论的作者名。
 */
public class MessageList extends FishMicroblogComment {
	private String messagere_re;
	private String messagere_reid;
	private String reuser_name;

	public String getMessagere_re() {
		return messagere_re;
	}

	public String getMessagere_reid() {
		return messagere_reid;
	}

	public String getReuser_name() {
		return reuser_name;
	}
}
