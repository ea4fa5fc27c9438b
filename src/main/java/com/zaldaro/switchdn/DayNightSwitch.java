/*
 * Draws a pill-shaped day/night toggle. progress runs from 0 (day) to 1 (night) and drives every
 * layer's alpha and the knob position in onDraw. A click flips isNight, tells the listener at
 * once, and animates progress towards the new end while reporting start, each value and end to the
 * anim listener. setIsNight jumps straight to an end without animating or notifying anyone.
 */
package com.zaldaro.switchdn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DayNightSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable sun, moon, clouds, night;
    private int duration = 300;
    private boolean isNight;
    private float progress;
    private ValueAnimator anim;
    private DayNightSwitchListener listener;
    private DayNightSwitchAnimListener animListener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        sun = load(R.drawable.img_sun);
        moon = load(R.drawable.img_moon);
        clouds = load(R.drawable.img_clouds);
        night = load(R.drawable.dark_background);
        paint.setColor(context.getColor(R.color.switch_light));
        setOnClickListener(v -> toggle());
    }

    private Drawable load(int id) {
        // mutate gives this view its own drawable state, so the alpha changes in put stay local to
        // it.
        return getContext().getDrawable(id).mutate();
    }

    public void setDuration(int ms) {
        duration = ms;
    }

    public void setIsNight(boolean night) {
        isNight = night;
        progress = night ? 1 : 0;
        invalidate();
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    public void setAnimListener(DayNightSwitchAnimListener animListener) {
        this.animListener = animListener;
    }

    private void toggle() {
        // Taps during a running animation are ignored, so isNight and the animation's target
        // cannot diverge.
        if (anim != null && anim.isRunning()) return;
        isNight = !isNight;
        if (listener != null) listener.onSwitch(isNight);
        // Starting from the current progress keeps the motion continuous.
        anim = ValueAnimator.ofFloat(progress, isNight ? 1 : 0).setDuration(duration);
        anim.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (animListener != null) animListener.onAnimValueChanged(progress);
            invalidate();
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (animListener != null) animListener.onAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animListener != null) animListener.onAnimEnd();
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas c) {
        // a is the night alpha, x is the knob's left offset and p is the inset. With w=200, h=80
        // and progress=0.5, this gives a=127, x=60 and p=10, so the knob spans 70 to 130.
        int w = getWidth(), h = getHeight(), a = (int) (255 * progress), x = (int) ((w - h) * progress), p = h / 8;
        Path clip = new Path();
        clip.addRoundRect(0, 0, w, h, h / 2f, h / 2f, Path.Direction.CW);
        c.clipPath(clip);
        c.drawRect(0, 0, w, h, paint);
        // The night background and the moon fade in as the clouds and the sun fade out; the clouds
        // sit on the right half.
        put(c, night, a, 0, 0, w, h);
        put(c, clouds, 255 - a, w / 2, p, w - p, h - p);
        put(c, sun, 255 - a, x + p, p, x + h - p, h - p);
        put(c, moon, a, x + p, p, x + h - p, h - p);
    }

    private static void put(Canvas c, Drawable d, int alpha, int l, int t, int r, int b) {
        d.setBounds(l, t, r, b);
        d.setAlpha(alpha);
        d.draw(c);
    }
}
