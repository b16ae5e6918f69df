/*
 * Shows a splash screen with a progress bar that fills on a background thread. When it is full,
 * the screen launches the main activity and finishes itself, so it does not stay in the back
 * stack. If starting MainActivity throws, Sura_Activity is opened instead.
 */
package so.ateya.ahmed.tafseer_qurtoby.activies;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import so.ateya.ahmed.tafseer_qurtoby.R;

public class Splash extends AppCompatActivity {

    ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            mProgress = findViewById(R.id.splash_screen_progress_bar);
            new Thread(new Runnable(){
                public void run() {
                    try
                    {
                        doWork();
                    }catch (Exception e){}
                    try
                    {
                        startApp();
                    }catch (Exception e){}
                    // Runs after the next screen has been started, which removes the splash from
                    // the back stack.
                    finish();
                }
            }).start();
        }catch (Exception e){startApp();
        }
    }


    private void doWork() {
        // Steps through 0, 10, …, 100, which is 11 steps of 120 ms, so the bar fills in about 1.3
        // seconds.
        for (int progress = 0; progress < 110; progress += 10) {
            try {
                Thread.sleep(120);    mProgress.setProgress(progress);
            } catch (Exception e) {startApp();
            }
        }
    }

    private void startApp() {
        try {
            Intent intent = new Intent(this ,MainActivity.class);  startActivity(intent);
        } catch (Exception e) {
            // Fallback screen, used only when starting MainActivity throws.
            Intent intent1=new Intent(getApplicationContext(),Sura_Activity.class); startActivity(intent1);
        }   }
}
