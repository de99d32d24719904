/*
 * Fills its frame with a load-error page that has two buttons. Refresh calls the registered
 * ReloadListener, and check network opens the system Wi-Fi settings. The constructor inflates the
 * layout, gives both buttons one shared click listener, sets colors and backgrounds in code, and
 * adds the content to fill the frame. onInterceptTouchEvent returns false, so touches reach the
 * buttons.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;

public class LoadErrorView extends FrameLayout {
    /**
     * The platform action string for the Wi-Fi settings screen, the same value as
     * Settings.ACTION_WIFI_SETTINGS.
     */
    private static final String WIFI_SETTINGS_ACTION = "android.settings.WIFI_SETTINGS";
    private Context context;
    private View contentView;
    private View errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private Button refreshButton;
    private Button checkNetworkButton;

    /**
     * Null until setOnReloadListener is called, and refresh taps do nothing while it is null.
     */
    private ReloadListener reloadListener = null;
    /**
     * One listener serves both buttons and dispatches on the clicked view's id; any other id falls
     * through to default and is ignored.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            handleClick(v.getId());
        }

        private void handleClick(int id) {
            switch (id) {
                case R.id.btn_check_network:
                    openWifiSettings();
                    break;

                case R.id.btn_refresh:
                    if (reloadListener != null) {
                        reloadListener.onReload();
                    }
                    break;
                default:
                    // do nothing
            }
        }

        // Starts the settings screen with the context this view was built with.
        private void openWifiSettings() {
            Intent intent = new Intent(WIFI_SETTINGS_ACTION);
            context.startActivity(intent);
        }
    };

    private int getColor3(int res){
        return context.getResources().getColor(res);
    }
    /**
     * Both shorter constructors delegate to the three-argument one, so inflation and wiring happen
     * exactly once per instance.
     */
    public LoadErrorView(@NonNull Context context) {
        this(context, null, 0);
    }

    public LoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflated with no parent and added last with MATCH_PARENT on both axes, so the error
        // content fills this frame.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_loaderror, null);
        errorLayout = contentView.findViewById(R.id.loaderror_layout);
        errorImage = (ImageView) contentView.findViewById(R.id.loaderror_image);
        errorText = (TextView) contentView.findViewById(R.id.loaderror_text);
        refreshButton = (Button) contentView.findViewById(R.id.btn_refresh);
        checkNetworkButton = (Button) contentView.findViewById(R.id.btn_check_network);

        // The listener must be attached here, since the buttons come from the freshly inflated
        // layout.
        refreshButton.setOnClickListener(clickListener);
        checkNetworkButton.setOnClickListener(clickListener);


        // Colors and backgrounds are set in code on every construction, after the layout has been
        // inflated.
        errorLayout.setBackgroundResource(R.color.page_background);
        errorImage.setAlpha(1.0f);
        errorText.setTextColor(getColor3(R.color.load_error_text_color));

        refreshButton.setTextColor(getColor3(R.color.view_look_item_press));
        checkNetworkButton.setTextColor(getColor3(R.color.white));

        refreshButton.setBackgroundResource(R.drawable.btn_loaderror_refresh);
        checkNetworkButton.setBackgroundResource(R.drawable.btn_loaderror);

        addView(contentView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Never intercepts, so every touch is passed on to the child buttons.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public ReloadListener getReloadListener() {
        return reloadListener;
    }

    /**
     * Replaces any earlier listener; passing null makes refresh taps do nothing.
     */
    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /* ************************************ Types ************************************ */

    public interface ErrorActionListener {
        void onRefresh();
        void onCheckNetwork();
    }

    public interface ReloadListener {
        void onReload();
    }
}
