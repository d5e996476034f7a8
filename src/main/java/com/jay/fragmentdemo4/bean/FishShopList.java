/*
 * Holds two FishShopBean lists, each starting as its own empty ArrayList. The setters keep the
 * caller's reference, so passing null makes the matching getter return null.
 */
package com.jay.fragmentdemo4.bean;

import java.util.ArrayList;
import java.util.List;

public class FishShopList {
	private List<FishShopBean> list = new ArrayList<FishShopBean>();
	private List<FishShopBean> listnull = new ArrayList<FishShopBean>();

	public List<FishShopBean> getList() {
		return list;
	}

	public void setList(List<FishShopBean> list) {
		this.list = list;
	}

	public List<FishShopBean> getListnull() {
		return listnull;
	}

	public void setListnull(List<FishShopBean> listnull) {
		this.listnull = listnull;
	}
}
