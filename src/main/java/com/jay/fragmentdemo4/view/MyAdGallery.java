/*
 * Gallery that shows either web images or drawable ids, advances itself on a timer, and mirrors
 * the selected position in a row of dot views. start stores its inputs, installs its adapter and
 * listeners, rebuilds the dots and schedules the first turn, and each turn re-posts itself. The
 * timer is removed at every start and on detach, so at most one loop runs. Item clicks go to
 * MyOnItemClickListener with the position.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jay.fragmentdemo4.util.ImageLoadManager;

/**
 * 首页轮播图：按网址（或本地图片 id）显示图片，每隔 switchTime 毫秒翻到下一张，
 * ovalLayout 里每张图一个圆点（当前页用 focusedId，其余用 normalId），点击时回报当前位置
 */
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private String[] urls;
	private int[] imgIds;
	private int count;
	private LinearLayout ovalLayout;
	private int focusedId, normalId;
	private MyOnItemClickListener listener;
	private final Handler handler = new Handler();
	/**
	 * Wraps to the first image after the last one, so with 3 images position 2 moves to 0.
	 * switchTime is read at run time, so the value from the latest start applies.
	 */
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			setSelection((getSelectedItemPosition() + 1) % count, true);
			handler.postDelayed(this, switchTime);
		}
	};
	private int switchTime;

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * urls 不为 null 时按网址加载，否则用 imgIds；重复调用会替换上一次的图片和圆点
	 */
	public void start(Context context, String[] urls, int[] imgIds, int switchTime,
			LinearLayout ovalLayout, int focusedId, int normalId) {
		// Stops any running loop before the state is replaced, so repeated calls do not stack
		// timers.
		handler.removeCallbacks(turn);
		this.urls = urls;
		this.imgIds = imgIds;
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		// urls win when both arrays are given; with neither, the gallery is empty.
		count = urls != null ? urls.length : imgIds != null ? imgIds.length : 0;
		setAdapter(new ImageAdapter(context));
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		if (ovalLayout != null) {
			ovalLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels, not dp.
				lp.setMargins(4, 0, 4, 0);
				dot.setLayoutParams(lp);
				// The first dot starts focused to match the initial selection.
				dot.setBackgroundResource(i == 0 ? focusedId : normalId);
				ovalLayout.addView(dot);
			}
		}
		// One image, or a time of zero or less, means no timer; this also keeps the modulo in turn
		// from dividing by zero.
		if (count > 1 && switchTime > 0) {
			handler.postDelayed(turn, switchTime);
		}
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemClick(position);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (ovalLayout == null) {
			return;
		}
		for (int i = 0; i < ovalLayout.getChildCount(); i++) {
			// Re-colours every dot on each selection, so both timer turns and manual swipes update
			// the dots.
			ovalLayout.getChildAt(i).setBackgroundResource(i == position ? focusedId : normalId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes pending turns so the handler stops once the view leaves the window.
		handler.removeCallbacks(turn);
	}

	private class ImageAdapter extends BaseAdapter {
		private final Context context;

		ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Boxes an int when drawable ids are used.
			return urls != null ? urls[position] : imgIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses an ImageView passed back by the Gallery and creates a new one otherwise.
			ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			iv.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (urls != null) {
				// 0 means no placeholder image while loading or on failure.
				ImageLoadManager.getLoaderInstace().disPlayNormalImg(urls[position], iv, 0);
			} else {
				iv.setImageResource(imgIds[position]);
			}
			return iv;
		}
	}
}
