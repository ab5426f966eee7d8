/*
 * Supplies the four tutorial pages for the fragment's ViewPager. Each page is an inflated layout
 * holding a Lottie animation and a body string chosen by position. The page object is the view
 * itself, so isViewFromObject is an identity check and destroyItem removes that same view.
 */
package app.norvato;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevan.dev.R;

public class TutorialPagerAdapter extends PagerAdapter {

    public final Context context;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 4, matching the four entries in each array below, the four dots drawn by
        // updatePageDots and the % 4 wrap in the auto-advance.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sly_number_tutorial, container, false);

        // Arrays are indexed by position 0–3; the fourth page uses the same animation in both
        // themes.
        int[] lightAnimations = new int[]{R.raw.number1_light,R.raw.number2_light,R.raw.number3_light,R.raw.number4};
        int[] darkAnimations = new int[]{R.raw.number1_dark,R.raw.number2_dark,R.raw.number3_dark,R.raw.number4};
        String[] bodyData = new String[]{view.getContext().getResources().getString(R.string.body_norvato_tutorial_1),view.getContext().getResources().getString(R.string.body_norvato_tutorial_2)
                ,view.getContext().getResources().getString(R.string.body_norvato_tutorial_3),view.getContext().getResources().getString(R.string.body_norvato_tutorial_4)};

        LottieAnimationView lottie_tutorial_animation = view.findViewById(R.id.lottie_tutorial_animation);
        TextView body = view.findViewById(R.id.txtBody);
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Night mode picks the dark animation and day mode the light one; an undefined night mode
        // sets no animation here.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                lottie_tutorial_animation.setAnimation(darkAnimations[position]);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                lottie_tutorial_animation.setAnimation(lightAnimations[position]);
                break;
            default:

        }
        lottie_tutorial_animation.playAnimation();

        body.setText(bodyData[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the inflated layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        container.removeView((ConstraintLayout) object);
    }
}
