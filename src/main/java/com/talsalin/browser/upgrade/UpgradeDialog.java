/*
 * Upgrade-check dialog built on td, using the dialog_updrade layout. d() creates one click handler
 * for both buttons: it runs the listener stored for the clicked button and then calls b.dismiss().
 * f() looks up the views through c and attaches that handler, so d() must have run before f() for
 * the buttons to get a listener at all. The body shows either a checking layout or an up-to-date
 * layout, toggled by showCheckLayout and showCompleteLayout.
 */
package com.talsalin.browser.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.umeng.binding.de;
import com.umeng.binding.td;

public class UpgradeDialog extends td {
	private View progressLayout;
	private TextView titleView;
	private View titleDivider;
	private TextView negativeButton;
	private TextView positiveButton;
	private View.OnClickListener clickListener;
	private View bottomDivider;
	// 检查中
	private View checkLayout;
	// 检查完成,已是最新
	private View completeLayout;
	private TextView checkMessageText;
	private TextView completeMessageText;
	private ImageView completeImage;

	public UpgradeDialog(Context context) {
		super(context);
	}

	@Override
	public void d() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.negative:
					// A null listener means the click only closes the dialog.
					if (d != null) {
						d.a(view);
					}
					break;
				case R.id.positive:
					if (f != null) {
						f.a(view);
					}
					break;

				default:
					break;
				}
				// Runs for every click, including ids other than the two buttons.
				b.dismiss();
			}
		};
	}

	@Override
	public void f() {
		titleDivider = c.findViewById(R.id.dialog_title_divider);
		progressLayout = c.findViewById(R.id.dialog_center_layout_progress);

		// 标题
		titleView = (TextView) c.findViewById(R.id.dialog_title);
		// 检查更新
		checkLayout = c.findViewById(R.id.check_layout);
		completeLayout = c.findViewById(R.id.complete_layout);
		checkMessageText = (TextView) c.findViewById(R.id.check_message_confirm_text);
		completeMessageText = (TextView) c.findViewById(R.id.complete_message_confirm_text);
		completeImage = (ImageView) c.findViewById(R.id.complete_message_confirm_image);
		negativeButton = (TextView) c.findViewById(R.id.negative);
		positiveButton = (TextView) c.findViewById(R.id.positive);
		bottomDivider = c.findViewById(R.id.dialog_bottom_divider);
		// The bottom divider is hidden every time the views are set up.
		bottomDivider.setVisibility(View.GONE);

		negativeButton.setOnClickListener(clickListener);
		positiveButton.setOnClickListener(clickListener);
	}

	public void showCheckLayout() {
		checkLayout.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.GONE);
	}

	public void showCompleteLayout() {
		checkLayout.setVisibility(View.GONE);
		completeLayout.setVisibility(View.VISIBLE);
		// The confirm button gets a null listener, so tapping it only dismisses.
		setPositiveButton(R.string.dialog_confirm, null);
	}

	public void setNegativeButton(int titleResId, de clickListener) {
		this.negativeButton.setText(titleResId);
		// Stored in the field the shared click handler reads for the negative button;
		// setPositiveButton does the same with f.
		this.d = clickListener;
	}

	public void setPositiveButton(int titleResId, de clickListener) {
		this.positiveButton.setText(titleResId);
		this.f = clickListener;
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	@Override
	public int b() {
		return R.layout.dialog_updrade;
	}
}
