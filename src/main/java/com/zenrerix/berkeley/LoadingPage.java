/*
 * Splash screen that starts a three-second timer each time it resumes, then opens Login and
 * finishes itself when the timer expires.
 */
package com.zenrerix.berkeley;

import BraroVik.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class LoadingPage extends Berkeley {
    CountDownTimer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_loading_page);

        }catch (Exception ex){
            Utils.PrintError(ex.getMessage(), ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 3000 ms in total with 1000 ms ticks that do nothing. A new timer is created on
        // every resume.
        timer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Utils.PrintLog("Loadind completed. Redirecting");
                Intent i = new Intent(LoadingPage.this, Login.class);
                startActivity(i);
                finish();
            }
        }.start();
    }

    /**
     * Cancelling here stops a timer started before the pause from opening Login while the app is
     * in the background. The next onResume starts a fresh three seconds.
     */
    @Override
    protected void onPause() {
        timer.cancel();
        super.onPause();
    }
}
