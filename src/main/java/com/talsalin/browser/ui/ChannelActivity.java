/*
 * Lets the user move news channels between a "my channels" grid and an "other channels" grid, and
 * returns the new selection. Both adapters are filled from ChannelManager's selected and
 * unselected lists. A tap adds the channel to the opposite adapter with its last cell hidden,
 * waits briefly, then animates a snapshot of the tapped cell toward the last visible cell of the
 * target grid. When the animation ends, completeMove reveals that cell, drops the item from the
 * source adapter and clears isAnimating, which blocks other taps until then. On back, a changed
 * selection is saved on a worker thread and returned with result code 210.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.utils.DisplayUtils;
import com.talsalin.browser.widget.DragGrid;
import com.talsalin.browser.widget.OtherGridView;
import com.talsalin.browser.widget.SwipeBackGestureListener;
import com.umeng.binding.ChannelManager;

import java.util.ArrayList;

public class ChannelActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Replaced in setupAdapters by copies of ChannelManager's lists, and the adapters are built on
	 * those copies.
	 */
	ArrayList<ChannelItem> myChannels = new ArrayList<>();
	ArrayList<ChannelItem> otherChannels = new ArrayList<>();
	MyChannelAdapter myChannelAdapter;
	ChannelGridAdapter otherChannelAdapter;

	private ImageView appImage;
	private TextView titleText;
	public static String TAG = "ChannelActivity";

	private ScrollView scrollView;
	private LinearLayout backLayout;
	private LinearLayout divider;
	private TextView myChannelText;
	private TextView moreChannelText;
	private DragGrid myChannelGrid;
	private OtherGridView otherChannelGrid;
	private GestureDetector gestureDetector;


	/**
	 * Set from a tap until its move animation ends. onItemClick ignores taps until it is cleared, so moves
	 * cannot overlap.
	 */
	boolean isAnimating = false;

	/**
	 * 设置频道点击时的动画效果
	 */
	private void animateChannelMove(final View clickItem, final int[] from,
                                    final int[] to, final ChannelItem item, final GridView grid) {

		// The snapshot's window position sets its overlay margins; the translation itself runs
		// from "from" to "to".
		int[] start_location = new int[2];
		clickItem.getLocationInWindow(start_location);

		ViewGroup moveLayout = createOverlayLayout();
		final View moveView = attachView(moveLayout, clickItem,
				start_location);
		// TranslateAnimation takes fromX, toX, fromY, toY, so the x and y values are interleaved
		// here.
		TranslateAnimation moveAnimation = new TranslateAnimation(from[0], to[0], from[1], to[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		// The listener is attached after startAnimation, but the animation begins on a later
		// frame, so its start and end callbacks still arrive.
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The snapshot leaves the overlay first, then completeMove updates both grids.
				moveLayout.removeView(moveView);
				completeMove(grid);
			}

		});

	}

	/**
	 * Ends a move from the given grid: the source grid decides which adapter reveals its newly
	 * added last item and which one drops the moved item.
	 */
	private void completeMove(GridView grid) {
		// A DragGrid source means the move went from my channels to other channels. Example: a tap
		// in my_channel passes myChannelGrid, so otherChannelAdapter reveals its last item and
		// myChannelAdapter drops its selected one.
		if (grid instanceof DragGrid) {
			otherChannelAdapter.setLastItemVisible(true);
			otherChannelAdapter.notifyDataSetChanged();
			myChannelAdapter.removeSelected();
		} else {
			myChannelAdapter.setLastItemVisible(true);
			myChannelAdapter.notifyDataSetChanged();
			otherChannelAdapter.removeSelected();
		}
		// Cleared here on both the animation path and the failure path, so taps are accepted
		// again.
		isAnimating = false;
	}

	private View attachView(ViewGroup moveLayout, View clickItem, int[] view_position) {
		int x = view_position[0];
		int y = view_position[1];
		// The view is placed in the overlay with left and top margins equal to the given window
		// position.
		moveLayout.addView(clickItem);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;
		clickItem.setLayoutParams(params);
		return clickItem;
	}

	private ViewGroup createOverlayLayout() {
		// A match-parent LinearLayout is added on top of the decor view, so the snapshot can
		// travel across both grids and the scroll view.
		ViewGroup moveLayout = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveLayout.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获得所选item的截图
	 */
	private ImageView createViewImage(View view) {
		// Dropping the old cache first makes the capture show the view's current state;
		// createBitmap copies it so the image outlives the cache being disabled.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	private void setupAdapters() {
		// My channels are the selected ones, the others the unselected ones.
		myChannels = new ArrayList<>(ChannelManager.getInstance().getSelectedChannels());
		otherChannels = new ArrayList<>(ChannelManager.getInstance().getUnselectedChannels());
		// The same activity handles clicks from both grids and tells them apart by the parent's id
		// in onItemClick.
		myChannelAdapter = new MyChannelAdapter(this, myChannels);
		myChannelGrid.setAdapter(myChannelAdapter);
		otherChannelAdapter = new ChannelGridAdapter(this, otherChannels);
		otherChannelGrid.setAdapter(otherChannelAdapter);
		// 设置GRIDVIEW的ONITEMCLICK事件
		otherChannelGrid.setOnItemClickListener(this);
		myChannelGrid.setOnItemClickListener(this);

		backLayout.setOnClickListener(this);
		titleText.setText(R.string.newsdk_channel_manager);
	}

	private void initViews() {
		appImage = (ImageView) findViewById(R.id.app_bar_image);
		backLayout = (LinearLayout) findViewById(R.id.back);
		myChannelText = (TextView) findViewById(R.id.my_channel_text);
		divider = (LinearLayout) findViewById(R.id.divider);
		moreChannelText = (TextView) findViewById(R.id.more_channel_text);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		titleText = (TextView) findViewById(R.id.title_bar_back_text);
		myChannelGrid = (DragGrid) findViewById(R.id.my_channel);
		otherChannelGrid = (OtherGridView) findViewById(R.id.other_channel);

		divider.setBackgroundResource(R.color.newsdk_divider_color);
		scrollView.setBackgroundResource(R.color.newsdk_white);
		backLayout.setBackgroundResource(R.color.newsdk_white);
		myChannelText.setTextColor(getResources().getColor(R.color.newsdk_news_item_title_color));
		moreChannelText.setTextColor(getResources().getColor(R.color.newsdk_news_item_title_color));
		titleText.setTextColor(getResources().getColor(R.color.newsdk_news_item_title_color));

		appImage.setImageResource(R.drawable.news_app_bar_back);
	}

	/**
	 * Saving runs off the main thread. The table is cleared before the two lists are written, and
	 * any failure is only logged.
	 */
	private void saveChannels() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ChannelManager.getInstance().clear();
					ChannelManager.getInstance().saveSelectedChannels(myChannelAdapter.getChannels());
					ChannelManager.getInstance().saveUnselectedChannels(otherChannelAdapter.getChannels());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
		// The swipe-back gesture detector sees every touch first; an event it consumes never
		// reaches the views.
		return gestureDetector.onTouchEvent(event) ? true : super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Only a modified "my channels" list triggers saving and a result; otherwise the default
		// back handling runs.
		if (myChannelAdapter.isModified()) {
			saveChannels();
			Intent intent = new Intent();
			ArrayList<ChannelItem> items = (ArrayList<ChannelItem>) myChannelAdapter.getChannels();
			// An empty selection sends the result without the list, so the caller gets no
			// user_select extra; EXTRA_USER_SELECT holds the same key.
			if (items.size() > 0) {
				intent.putExtra("user_select", items);
			}
			setResult(210, intent);
			finish();
			Log.d(TAG, "数据发生改变");
		} else {
			super.onBackPressed();
		}
		// The slide transition applies on both paths.
		overridePendingTransition(R.anim.newsdk_slide_in_left, R.anim.newsdk_slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
			break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayUtils.setStatusBarColor(this, Color.WHITE);

		gestureDetector = new GestureDetector(getApplicationContext(),new SwipeBackGestureListener(this));
		initViews();
		setupAdapters();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long rowId) {
		// Taps during a move are dropped until completeMove clears the flag.
		if (isAnimating) {
			return;
		}
		switch (parent.getId()) {
			case R.id.my_channel: {
				// The first cell of my channels never moves.
				if (position != 0) {
					final ImageView moveImage = createViewImage(view);
					if (moveImage != null) {
						TextView textView = (TextView) view.findViewById(R.id.text_item);
						final int[] start_location = new int[2];
						textView.getLocationInWindow(start_location);
						final ChannelItem channel = ((MyChannelAdapter) parent.getAdapter())
								.getItem(position);

						// The new item is added hidden, so only the moving snapshot is seen until
						// completeMove reveals it.
						otherChannelAdapter.setLastItemVisible(false);
						otherChannelAdapter.addChannel(channel);
						// Set before the delayed post, so a second tap in the 50 ms gap is ignored
						// too.
						isAnimating = true;
						// The 50 ms delay gives the grid time to lay out the added cell before the
						// last visible child's position is read as the end point.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {
									int[] end_location = new int[2];
									View lastView = otherChannelGrid.getChildAt(otherChannelGrid.getLastVisiblePosition());
									lastView.getLocationInWindow(end_location);

									animateChannelMove(moveImage, start_location, end_location,
											channel, myChannelGrid);
									myChannelAdapter.removeItem(position);
								} catch (Exception e) {
									// If the end view is missing or anything else throws, the item
									// is still removed and completeMove runs directly, so the move
									// completes and isAnimating is cleared without an animation.
									Log.e(TAG, "move to other channels failed", e);
									myChannelAdapter.removeItem(position);
									completeMove(myChannelGrid);
								}
							}
						}, 50L);
					}
				}
				break;
			}
			// Any cell of other channels can move, including the first.
			case R.id.other_channel: {
				final ImageView moveImage = createViewImage(view);
				if (moveImage != null) {
					TextView textView = (TextView) view.findViewById(R.id.text_item);
					final int[] start_location = new int[2];
					textView.getLocationInWindow(start_location);
					final ChannelItem channel = ((ChannelGridAdapter) parent.getAdapter())
							.getItem(position);
					myChannelAdapter.setLastItemVisible(false);
					myChannelAdapter.addChannel(channel);
					isAnimating = true;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] end_location = new int[2];
								myChannelGrid.getChildAt(myChannelGrid.getLastVisiblePosition())
										.getLocationInWindow(end_location);

										animateChannelMove(moveImage, start_location,
										end_location, channel, otherChannelGrid);
								// The item is only marked here; completeMove later calls
								// otherChannelAdapter.removeSelected for it.
								otherChannelAdapter.setSelectedPosition(position);
							} catch (Exception e) {
								Log.e(TAG, "move to my channels failed", e);
								otherChannelAdapter.setSelectedPosition(position);
								completeMove(otherChannelGrid);
							}
						}
					}, 50L);
				}
				break;
			}
		}

	}

	public static final String EXTRA_USER_SELECT = "user_select";

	@Override
	protected int getLayoutId() {
		return R.layout.newsdk_channel_manager;
	}
}
