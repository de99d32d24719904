/*
 * Shows one image full screen with a small toolbar. onCreate binds the views and loads the image
 * named by the launching intent's data URI: local images are decoded from ImageUrlUtils bytes,
 * other URLs go through ImageLoader, whose callback puts the bitmap into the ZoomImageView.
 * Tapping the image or the background toggles the toolbar, whose buttons close the screen, enqueue
 * a download of the same URL through DownloadHelper, or set it as wallpaper through
 * WallpaperSetter. The URL is kept in imageUrl for those actions.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.extended.download.DownloadHelper;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.utils.ImageUrlUtils;
import com.talsalin.browser.view.WallpaperSetter;
import com.talsalin.browser.view.ZoomImageView;
import com.umeng.binding.ng;

import java.net.MalformedURLException;

public class ViewLookActivity extends BaseActivity {

	private View parentLayout;
	private View toolbar;
	private ZoomImageView imageView;

	private ImageView backButton;
	private ImageView saveButton;
	private ImageView wallpaperButton;
	private View statusBarView;
	private String imageUrl;
	private Context context;
	/**
	 * Flipped on each tap by toggleToolbar, which decides from it which visibility to apply.
	 */
	private boolean toolbarHidden = false;

	/**
	 * Only onResourceReady acts, putting the loaded bitmap into the zoom view; start and failure
	 * leave the view as it is.
	 */
	ImageLoader.ImageLoadCallback imageLoadCallback = new ImageLoader.ImageLoadCallback() {

		@Override
		public void onLoadStarted(Drawable placeholder) {
		}

		@Override
		public void onResourceReady(Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}

		@Override
		public void onLoadFailed(Drawable errorDrawable) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();

		loadImage();
	}

	private void loadImage() {
		// The launching intent must carry data; a missing URI throws here.
		String imageUrl = getIntent().getData().toString();
		// Stored before loading because loadLocalImage, save and wallpaper all read the field.
		this.imageUrl = imageUrl;
		if (ImageUrlUtils.isLocalImage(imageUrl)) {
			loadLocalImage();
		} else {
			ImageLoader.getInstance().loadImage(this, imageUrl, imageView, imageLoadCallback);
		}
	}

	private void initViews() {
		statusBarView = (View) findViewById(R.id.status_bar_view_layout);
		ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
		// Sizes the status-bar spacer to statusBarHeight.
		statusBarParams.height = statusBarHeight;
		statusBarView.setLayoutParams(statusBarParams);

		parentLayout = findViewById(R.id.parent_layout);
		imageView = (ZoomImageView) findViewById(R.id.view_look_imageview);

		toolbar = findViewById(R.id.view_look_toolbar);
		backButton = (ImageView) toolbar.findViewById(R.id.goback);
		saveButton = (ImageView) toolbar.findViewById(R.id.save);
		wallpaperButton = (ImageView) toolbar.findViewById(R.id.set_wallpaper);

		// The background and the image share clickListener with the three toolbar buttons.
		parentLayout.setOnClickListener(clickListener);
		imageView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		wallpaperButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.goback:
				finish();
				break;
			case R.id.parent_layout:
			case R.id.view_look_imageview:
				toggleToolbar();
				break;
			case R.id.save:
				// Save hands the URL, not the displayed bitmap, to DownloadHelper.
				DownloadHelper.getInstance(getApplicationContext()).enqueueDownload(ViewLookActivity.this, imageUrl);
				break;
			case R.id.set_wallpaper:
				setAsWallpaper();
				break;

			default:
				break;
			}
		}
	};

	private void loadLocalImage() {
		try {
			byte[] imageBytes = new ImageUrlUtils(imageUrl).decodeBytes();
			// decodeByteArray returns null for bytes it cannot decode, and the view is then left
			// unchanged; exceptions other than MalformedURLException are ignored without logging.
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			if(null != bitmap){
				imageView.setImageBitmap(bitmap);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

	}

	private void setAsWallpaper() {
		// Read up front so both failure paths show the same message.
		final String errorMessage = context.getResources().getString(R.string.view_look_set_error);
		try {
			// When ng.d() is false, or setup throws, the error toast is shown; otherwise
			// WallpaperSetter runs and only its success is reported to the user.
			if (ng.d()) {
				WallpaperSetter ws = new WallpaperSetter(context, imageUrl);
				ws.setCallback(new WallpaperSetter.Callback() {
					@Override
					public void onSuccess() {
						Toast.makeText(context, getResources().getString(R.string.view_look_set_wallparer_success), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Exception e) {

					}

					@Override
					public void onCancel() {

					}
				});
				ws.execute();
			} else {
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	private void toggleToolbar() {
		// Starting from false, the first tap sets the toolbar VISIBLE and the flag to true; the
		// next tap sets it GONE and the flag back to false.
		if (toolbarHidden) {
			toolbar.setVisibility(View.GONE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
		}
		toolbarHidden = !toolbarHidden;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_look_layout;
	}

}
