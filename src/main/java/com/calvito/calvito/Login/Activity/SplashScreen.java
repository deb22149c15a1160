/*
 * Splash screen that chooses its route from the stored isLogin setting once the window first gains
 * focus. A logged-in user either sees a 2000 ms logo spin before the main menu, or goes straight
 * there when the splash setting is off. Anyone else sees a fade, then a second animator at 4500
 * ms, then the login screen at 5000 ms. The started flag and the handler limit this to one run per
 * start, and onStop cancels pending steps.
 */
package com.calvito.calvito.Login.Activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Menu.Activity.MainMenu;
import com.calvito.calvito.R;

import timber.log.Timber;

public class SplashScreen extends AppCompatActivity {

    private ImageView logo;
    private final Handler handler = new Handler();
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        logo=(ImageView)findViewById(R.id.logo);
        // In onCreate the logo is not laid out yet, so these sizes are still zero. startRotation
        // reads them again, and it runs only after window focus.
        Timber.e("width="+logo.getWidth()+", height="+logo.getHeight());

        // Only the value "1", compared ignoring case, counts as logged in, and only then is the
        // other logo image set.
        if(AppUtil.getSetting(SplashScreen.this, "isLogin", "").equalsIgnoreCase("1"))
            logo.setImageResource(R.drawable.logo_calvito_phone);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the delayed posts means a stopped splash never opens login in the background.
        // Resetting started lets the next focus gain rerun the whole sequence.
        handler.removeCallbacksAndMessages(null);
        started = false;
    }

    private void startRotation(float from, float to) {
        // The pivot is the logo's centre, so the view must already be measured; with zero size the
        // pivot would be its top-left corner.
        final float centerX = logo.getWidth() / 2.0f;
        final float centerY = logo.getHeight() / 2.0f;
        Timber.e("width="+logo.getWidth()+", height="+logo.getHeight());
        Timber.e("centerX="+centerX+", centerY="+centerY);
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(from, to, centerX, centerY, 0.0f, true);
        rotation.setDuration(2000);
        // Keeping the final frame stops the logo from snapping back before the next activity
        // appears.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new LinearInterpolator());
        // Navigation is driven by this listener rather than a timer, so the main menu opens when
        // the 2000 ms spin ends.
        rotation.setAnimationListener(new StartNextRotate());
        logo.startAnimation(rotation);
    }

    private class StartNextRotate implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startActivity(new Intent(SplashScreen.this, MainMenu.class));
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained more than once (e.g. after a dialog or returning), but the timers and
        // animations start only once until the screen is stopped.
        if(hasFocus && !started)
        {
            started = true;
            if(AppUtil.getSetting(SplashScreen.this, "isLogin", "").equalsIgnoreCase("1")) {
                if(AppController.getSplashScreenSetting())
                {
                    startRotation(0, 360);
                }
                else {
                    startActivity(new Intent(SplashScreen.this, MainMenu.class));
                    finish();
                }
            }
            else
            {
                // The second animation runs at 4500 ms, leaving 500 ms before login opens at 5000
                // ms. These handlers are cancelled when the activity stops.
                handler.postDelayed(() -> {
                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(SplashScreen.this, R.animator.logoanimation);
                    set.setTarget(logo);
                    set.start();
                }, 4500);

                handler.postDelayed(() -> {
                    startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                    finish();
                }, 5000);

                // The fade starts right away, alongside the two delayed posts queued above.
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.mysplashanimation);
                logo.startAnimation(myFadeInAnimation);
            }

        }
    }
}
