/*
 * Focus listener for four kinds of target: the constructor used fixes mode, and onFocusChange
 * switches on it and casts target back. Mode 0, on gaining focus, points D-pad down from the
 * detail player to the play list's focus view. Mode 1 mirrors focus into a TextView's selected
 * state, mode 2 runs a banner's animation only while focused, and mode 3 tints a fragment's icon.
 */
package app.ui.handlers;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.fragment.MainMediaContainerFragment;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Typed as Object so one field can hold any of the four targets; mode must match its real
     * type, or the cast in onFocusChange fails.
     */
    public final Object target;

    public FocusChangeListener(MediaDetailActivity target) {
        this.mode = 0;
        this.target = target;
    }

    public FocusChangeListener(TextView target) {
        this.mode = 1;
        this.target = target;
    }

    public FocusChangeListener(BannerViewPager target) {
        this.mode = 2;
        this.target = target;
    }

    public FocusChangeListener(MainMediaContainerFragment target) {
        this.mode = 3;
        this.target = target;
    }

    @Override
    public final void onFocusChange(final View v, boolean hasFocus) {
        switch (this.mode) {
            case 0 -> {
                MediaDetailActivity activity = (MediaDetailActivity) this.target;
                if (hasFocus) {
                    try {
                        // If the play list has no focus view, the exception is swallowed and the
                        // down target stays as before.
                        activity.binding.playerView.setNextFocusDownId(activity.binding.playRv.getFocusView().getId());
                    } catch (Exception ignored) {
                    }

                }
            }
            case 1 -> {
                TextView textView = (TextView) this.target;
                textView.setSelected(hasFocus);
            }
            case 2 -> {
                BannerViewPager bannerViewPager = (BannerViewPager) this.target;
                if (hasFocus) {
                    bannerViewPager.startAnim();
                } else {
                    bannerViewPager.stopAnim();
                }

            }
            case 3 -> {
                MainMediaContainerFragment fragment = (MainMediaContainerFragment) this.target;
                // Reset to white first so that losing focus restores it; on focus it is then
                // overwritten with the main color.
                fragment.binding.iconView.setColorFilter(new PorterDuffColorFilter(fragment.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                if (hasFocus) {
                    fragment.binding.iconView.setColorFilter(new PorterDuffColorFilter(fragment.getContext().getResources().getColor(R.color.main), PorterDuff.Mode.SRC_IN));
                }
            }
        }
    }
}
