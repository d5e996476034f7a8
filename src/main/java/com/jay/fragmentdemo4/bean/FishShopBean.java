/*
 * Pairs server-given shop text fields with coordinates and a distance that are filled in later
 * through setters. An instance also serves as a comparator, so a shop list can be sorted nearest
 * first.
 */
package com.jay.fragmentdemo4.bean;

import java.util.Comparator;

/**
 * 渔具店：服务器给出的字段，加上地址解析得到的坐标（度）和到当前位置的距离（米）。
 * 也用作比较器，按距离从近到远排序。
 */
public class FishShopBean implements Comparator<FishShopBean> {
	private String id;
	private String shop_name;
	private String shop_address;
	private String shop_phone;
	private String shop_area;
	private String shop_img;
	private String shop_stime;
	private String shop_etime;
	private String shop_text;
	private double latitude;
	private double longitude;
	private double distance;

	/**
	 * Reads only the two arguments, never this instance, so any FishShopBean works as the
	 * comparator. Distances 300 and 1200 give a negative result, which puts the 300 m shop first.
	 */
	@Override
	public int compare(FishShopBean a, FishShopBean b) {
		return Double.compare(a.distance, b.distance);
	}

	public String getId() {
		return id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_address() {
		return shop_address;
	}

	public String getShop_phone() {
		return shop_phone;
	}

	public String getShop_area() {
		return shop_area;
	}

	public String getShop_img() {
		return shop_img;
	}

	public String getShop_stime() {
		return shop_stime;
	}

	public String getShop_etime() {
		return shop_etime;
	}

	public String getShop_text() {
		return shop_text;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Distance has no getter and is read only by compare, so it has to be set before sorting or
	 * every shop compares as 0.0.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}
}
