/*
 * Detail page that shows an image resource, a title and a body text, all read from the launching
 * intent's extras. The back button closes it.
 */
package com.lordelin.t6jx.a0kit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

@SuppressLint("NonConstantResourceId")
public class EveryDayImageContentActivity extends BaseActivity {

	@BindView(R.id.iv_screen)
	public ImageView iv_screen;
	@BindView(R.id.iv_src)
	public ImageView iv_src;
	@BindView(R.id.tv_text)
	public TextView tv_text;
	@BindView(R.id.tv_title)
	public TextView tv_title;

	@Override
	public void initView(Bundle savedInstanceState) {

		if (getIntent() != null) {
			// A missing src extra gives 0 and a missing title or text gives null. Both are passed
			// straight to the views.
			int src = getIntent().getIntExtra("src", 0);
			String text = getIntent().getStringExtra("text");
			String title = getIntent().getStringExtra("title");
			iv_src.setImageResource(src);
			tv_title.setText(title);
			tv_text.setText(text);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_every_day_image_content;
	}

	@OnClick({R.id.iv_back})
	public void onViewClicked(View view) {
		// When isDoubleClick from BaseActivity returns true, the tap is dropped. This check runs
		// on top of the binding's own debounce.
		if (isDoubleClick()) {
			return;
		}
		if (view.getId() == R.id.iv_back) {
			finish();
		}
	}
}
