/*
 * Shows the activity_test layout; initViews is empty, so nothing else is set up at creation. The
 * private builders create views at run time: a labelled button that toasts its own text, a hidden
 * delete image and an EditText, each given an id that is recorded as a string. imageid and list
 * hold those ids. A tapped image removes the entry at its own index from both lists, so the two
 * lists must stay aligned by index.
 */
package com.jay.fragmentdemo4;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TestDome extends AppCompatActivity {

	private EditText edit;
	/**
	 * String ids of created EditTexts; each id equals the list's size at creation, so 0, 1, 2 and
	 * so on.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * String ids of created delete images, spaced 1000 apart.
	 */
	private List<String> imageid = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		initViews();
	}

	private void initViews() {
	}

	private Button createButton(final int i) {
		final Button btn = new Button(getApplicationContext());
		btn.setText("Button - " + i);
		btn.setBackgroundColor(Color.BLACK);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), btn.getText(),
						Toast.LENGTH_SHORT).show();
			}
		});
		return btn;
	}

	private ImageView AddImageView() {
		final ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(lp);
		imageView.setVisibility(View.GONE);
		// The id grows with the number of images already tracked: with two entries in imageid, the
		// new image gets 2*1000+1000 = 3000.
		final int id = imageid.size() * 1000 + 1000;
		imageView.setId(id);
		imageid.add(id + "");
		imageView.setBackgroundResource(R.mipmap.delete1);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks up the clicked view's id in imageid and removes that index from both list
				// and imageid.
				for (int i = 0; i < imageid.size(); i++) {
					int viewId = Integer.parseInt(imageid.get(i));
					if (v.getId() == viewId) {
						imageView.setVisibility(View.GONE);
						// 删除对应的记录
						list.remove(i);
						imageid.remove(i);
					}
				}
			}
		});

		return imageView;
	}

	private EditText AddEditText() {
		edit = new EditText(getApplicationContext());
		edit.setBackgroundColor(Color.WHITE);
		edit.setTextSize(14);
		edit.setPadding(5, 1, 2, 1);
		edit.setTextColor(Color.RED);
		edit.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 取得图片资源
		Drawable drawable = getResources().getDrawable(R.drawable.delete1);
		edit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		edit.setHeight(200);
		edit.setCursorVisible(true);
		edit.setGravity(Gravity.TOP);
		// The id is the current list size, and that same number is then appended to list, which
		// keeps the id and its entry in step.
		edit.setId(list.size());
		edit.setText("滋滋滋滋滋");
		list.add(list.size() + "");
		edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 1 of getCompoundDrawables is the top drawable.
				Drawable drawable = edit.getCompoundDrawables()[1];
				// 如果上方没有图片，不再处理
				if (drawable == null)
					return false;
				// 如果不是抬起事件，不再处理
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				// The text is cleared when the release lands in a strip as wide as the drawable's
				// intrinsic width, just inside the right padding. With width 500, right padding 2
				// and a 48-pixel drawable, any x over 450 clears it. Returning false lets the
				// EditText still handle the touch.
				if (event.getX() > edit.getWidth() - edit.getPaddingRight()
						- drawable.getIntrinsicWidth()) {
					edit.setText("");
				}
				return false;
			}

		});
		return edit;
	}
}
