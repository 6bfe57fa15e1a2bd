/*
 * Shows one image resource, which may be very tall, from intent extras. It sizes the ImageView
 * through a width:height ratio built from the given dimensions. Below Android O, an image whose
 * height is more than five times its width is decoded by hand and scaled down. This keeps its
 * height within the largest texture size the device reports.
 */
package com.lordelin.t6jx.a0kit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordelin.t6jx.a0kit.util.ScreenHelper;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {

	@BindView(R.id.iv_screen)
	public ImageView iv_screen;
	@BindView(R.id.iv_src)
	public ImageView iv_src;

	@Override
	public void initView(Bundle savedInstanceState) {

		if (getIntent() != null) {
			// Missing extras become 0 for width, height and src.
			showImage(getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0), getIntent().getIntExtra("src", 0));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_every_day_long;
	}

	@OnClick({R.id.iv_back})
	public void onViewClicked(View view) {
		if (isDoubleClick()) {
			return;
		}
		if (view.getId() == R.id.iv_back) {
			finish();
		}
	}


	public final int getMaxBitmapSize() {
        // The query for the texture size depends on the API level. If it reports 0, the method
        // falls back to 4096.
        int maxBitmapSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ScreenHelper.getMaxTextureSize() : ScreenHelper.getMaxTextureSizeLegacy();
        return maxBitmapSize == 0 ? 4096 : maxBitmapSize;
    }

	public final void showImage(int contentWidth, int contentHeight, int srcId) {
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
		// Setting the ratio makes the ImageView's height follow its width, for example
		// "1080:6000".
		layoutParams.dimensionRatio = contentWidth + ":" + contentHeight;
		// This is integer division. For 1080x6000 it gives 5, which is not more than 5, so the
		// resource is set directly. For 1080x6480 it gives 6, and the bitmap path is taken.
		if (contentHeight / contentWidth > 5 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),srcId);
			int maxBitmapSize = getMaxBitmapSize();
			if (bitmap.getHeight() > maxBitmapSize) {
				// Width shrinks by the same factor as height to keep the aspect. With a 4096
				// limit, a 1080x12000 bitmap becomes 1080*4096/12000 = 368 wide and 4096 high.
				bitmap = ScreenHelper.scaleBitmap(bitmap, bitmap.getWidth() * maxBitmapSize / bitmap.getHeight(), maxBitmapSize);
			}
			iv_src.setImageBitmap(bitmap);

		} else {
			iv_src.setImageResource(srcId);

		}
		// The params object was changed in place, so it is set again to apply the new ratio.
		iv_src.setLayoutParams(layoutParams);
	}
}
