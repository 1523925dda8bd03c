package com.prinovik.valentinelovecardphoto.photoframe.source;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularReveal {

    /**
     * Shrinks a circular clip centred on cx, cy from the view's diagonal to zero over time
     * milliseconds, then hides the view. A 300 by 400 view starts at radius 500.
     */
    public static void circularHide(final View myView, final int cx, final int cy, final int time){

        // get the start radius for the clipping circle
        float finalRadius = (float) Math.hypot(myView.getWidth(), myView.getHeight());

        // create the animator for this view (the end radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);
        // The view is set invisible only when the animation ends, so it stays drawn while the
        // circle shrinks.
        anim.addListener(new HideOnEndListener(myView));
        // hide the view when the animation ends and start the animation
        anim.setDuration(time);
        anim.start();
    }

    public static void circularShow(final View myView, final int cx, final int cy, final int time){

        // get the final radius for the clipping circle
        float finalRadius = (float) Math.hypot(myView.getWidth(), myView.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);

        // The view becomes visible as the animation starts, while the clip radius is still zero.
        anim.addListener(new ShowOnStartListener(myView));
        anim.setDuration(time);
        anim.start();
    }

    static class HideOnEndListener extends AnimatorListenerAdapter {

        final View view;

        HideOnEndListener(View view) {

            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            view.setVisibility(View.INVISIBLE);
        }
    }

    static class ShowOnStartListener extends AnimatorListenerAdapter{

        final View view;

        ShowOnStartListener(View view) {

            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {

            view.setVisibility(View.VISIBLE);
        }
    }
}
