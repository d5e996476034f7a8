/*
 * Pairs one FishShopBean with a FishSportDetailsImgBean list. Both start null, so getImg returns
 * null, not an empty list, until setImg runs.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class FishShopDetail {
	private FishShopBean data;
	private List<FishSportDetailsImgBean> img;

	public FishShopBean getData() {
		return data;
	}

	public void setData(FishShopBean data) {
		this.data = data;
	}

	public List<FishSportDetailsImgBean> getImg() {
		return img;
	}

	public void setImg(List<FishSportDetailsImgBean> img) {
		this.img = img;
	}
}
