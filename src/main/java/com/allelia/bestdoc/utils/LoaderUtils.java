/*
 * Creates and dismisses the app's progress dialog and animates a loader image. setAppLoader
 * returns a non-cancelable ProgressDialog whose back key goes through static state shared by all
 * loaders: a press counter and a reset Runnable posted on one class-wide Handler. Callers show the
 * dialog themselves, then pass it to hideAppLoader, which dismisses it after a delay and notifies
 * an optional listener. heartBeatAnimation ties an endless scale pulse to the image's window
 * attachment.
 */
package com.allelia.bestdoc.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.interfaces.MyClicks;

public final class LoaderUtils
{
    /**
     * Created when the class initializes, on that thread's Looper, and used only to schedule the
     * counter reset.
     */
    private static Handler handler = new Handler();
    private static Runnable mRunnable;
    /**
     * Reset to 0 by each new loader, and by mRunnable 1500 ms after the latest back press.
     */
    private static int isBackPressCount = 0;

    public static ProgressDialog setAppLoader(Context context)
    {
        ProgressDialog pDialog = new ProgressDialog(context, R.style.AppProgresDialogTheme);
        pDialog.setCancelable(false);
        // setCancelable(false) alone would ignore back entirely; this handler adds an escape after
        // repeated presses.
        loaderBackClickHandler(context, pDialog);
        return pDialog;
    }

    private static void loaderBackClickHandler(final Context context, final ProgressDialog pDialog)
    {
        if (pDialog == null)
            return;
        try
        {
            // The counter is static and can be left at 3 by an earlier loader, so each new dialog
            // starts from zero.
            isBackPressCount = 0;

            // Replaces the shared Runnable, which listeners of older dialogs also read when they
            // schedule a reset.
            setRunnable();

            pDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {

                    // Only ACTION_DOWN counts, so one press is not counted twice. Traced: presses
                    // 1 and 2 raise the count to 1 and 2, press 3 shows the toast and sets 3, and
                    // press 4 dismisses. A pause longer than 1500 ms resets the count, and the
                    // sequence starts over.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        //Consume Event if you want
                        try
                        {
                            if (isBackPressCount == 3)
                            {
                                pDialog.dismiss();
                            }
                            else
                            {
                                if (isBackPressCount == 2)
                                    Toast.makeText(context, "Loading Please Wait...\nclick back again to exit", Toast.LENGTH_SHORT).show();

                                // Removing before posting makes the 1500 ms window run from the
                                // latest press, not the first.
                                handler.removeCallbacks(mRunnable);
                                handler.postDelayed(mRunnable, 1500);
                                isBackPressCount++;
                            }
                        }
                        catch (Exception e)
                        {
                            //dismiss error
                            e.printStackTrace();
                        }
                    }
                    // Returns true for every key event, back or not, so the dialog never handles
                    // keys on its own.
                    return true;
                }
            });
        }
        catch (Exception e)
        {
           //no need
        }
    }

    private static void setRunnable()
    {
        mRunnable = new Runnable()
        {
            public void run()
            {
                try
                {
                    isBackPressCount = 0;
                }
                catch (Exception e)
                {
                    //dismiss error
                    e.printStackTrace();
                }
            }
        };
    }

    public static void hideAppLoader(final ProgressDialog pDialog, final long delayTime, final MyClicks.OnHideLoader hideLoader)
    {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (pDialog != null)
                    {
                        // If any of these calls throws, the exception is printed and hideLoader is
                        // not notified.
                        pDialog.dismiss();
                        pDialog.cancel();
                        pDialog.hide();
                    }

                    // The listener is optional, and it runs after the dialog has been closed.
                    if (hideLoader != null)
                        hideLoader.OnLoaderFinished();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }, delayTime);
    }


    /**
     * Pulses between normal size and 1.2x, 300 ms each way, while the image is attached to a window,
     * so the pulse ends when the loader's dialog closes.
     */
    public static void heartBeatAnimation(ImageView imageView)
    {
        // With only one value per property, each scale animates from its current value to 1.2.
        ObjectAnimator heartBeatAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        );
        heartBeatAnimator.setDuration(300);
        heartBeatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        heartBeatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // Only later attach and detach events start or cancel the pulse, so this must be called
        // before the image is attached to a window.
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View view)
            {
                heartBeatAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View view)
            {
                heartBeatAnimator.cancel();
            }
        });
    }
}
