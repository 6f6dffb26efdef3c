package com.talderen.salesdocket.utils;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class BaseFragment extends Fragment{

    /**
     * When a parent fragment is being removed, its children would otherwise vanish at once. A
     * no-op alpha animation holds them visible for the length of the parent's exit animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parentFragment = getParentFragment();

        Animation animation;
        if (!enter && parentFragment != null && parentFragment.isRemoving()) {
            // Keep the child visible for as long as the parent's exit animation runs.
            animation = new AlphaAnimation(1, 1);
            // 680 ms is used when the parent's next animation cannot be read.
            animation.setDuration(getNextAnimationDuration(parentFragment, 680));
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    /**
     * Reads the support library's private mNextAnim field by reflection. A rename of that field
     * falls back to defValue through NoSuchFieldException.
     */
    private long getNextAnimationDuration(Fragment fragment, long defValue) {
        try {
            // Attempt to get the resource ID of the next animation that
            // will be applied to the given fragment.
            Field nextAnimField = Fragment.class.getDeclaredField("mNextAnim");
            nextAnimField.setAccessible(true);
            int nextAnimResource = nextAnimField.getInt(fragment);
            Animation nextAnim = AnimationUtils.loadAnimation(fragment.getActivity(), nextAnimResource);

            // ...and if it can be loaded, return that animation's duration
            return (nextAnim != null) ? nextAnim.getDuration() : defValue;
        } catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException ex) {
            Log.w(getClass().getName(), "Unable to load next animation from parent.", ex);
            return defValue;
        }
    }

}
