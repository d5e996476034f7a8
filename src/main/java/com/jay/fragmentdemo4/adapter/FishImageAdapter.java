/*
 * Shows image paths, each prefixed with ImgUrl, as full-screen-width rows. When a positive ratio
 * is given, each row has a fixed height of width divided by ratio and the image is stretched to
 * fill it. Otherwise the row height wraps the image and its aspect ratio is kept.
 */
package com.jay.fragmentdemo4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.ImageLoadManager;

/**
 * 详情页的图片列表：每行一张全屏宽的图片；给了宽高比时行高为屏宽/宽高比
 */
public class FishImageAdapter extends BaseAdapter {
	private Context context;
	private String[] images;
	private Double ratio;

	public FishImageAdapter(Context context, String[] images) {
		this(context, images, null);
	}

	public FishImageAdapter(Context context, String[] images, Double ratio) {
		this.context = context;
		this.images = images;
		this.ratio = ratio;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = (ImageView) convertView;
		// Size is set only when a new view is created; a recycled view keeps its layout, which
		// matches because every row uses the same parameters.
		if (img == null) {
			img = new ImageView(context);
			int width = context.getResources().getDisplayMetrics().widthPixels;
			if (ratio != null && ratio > 0) {
				// Example: width 1080 and ratio 1.5 give height 720; ratio 1.6 gives 675. The int
				// cast drops any fraction.
				img.setLayoutParams(new AbsListView.LayoutParams(width, (int) (width / ratio)));
				img.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				img.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
				img.setAdjustViewBounds(true);
			}
		}
		// The image is loaded on every call, so a recycled view shows the image for its new
		// position.
		ImageLoadManager.getLoaderInstace().disPlayNormalImg(ConstantUtil.ImgUrl + images[position], img, 0);
		return img;
	}
}
