/*
 * Shows in portrait the photo whose file path arrives in the pathPhoto extra, and closes itself
 * three seconds after it becomes visible. The timer starts in onResume and is cancelled in
 * onPause, so leaving the screen and coming back restarts the full delay.
 */
package example.org.cuentanos;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class activity_PhotoSplash extends Activity {

    private static final long SPLASH_SCREEN_DELAY = 3000;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photosplash);
        // getExtras returns null for an intent without extras, so callers must put pathPhoto.
        Bundle extras = getIntent().getExtras();
        String Path = extras.getString("pathPhoto");
        ImageView IVfoto = (ImageView)findViewById(R.id.imageView);
        // decodeFile returns null for a file it cannot read or decode, which leaves the ImageView
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(Path);
        IVfoto.setImageBitmap(bitmap);
    }

    @Override
    protected void onPause(){
        super.onPause();
        // A cancelled Timer cannot be reused, so onResume schedules a new one with the full delay.
        timer.cancel();
    }

    @Override
    protected void onResume(){
        super.onResume();
        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread.
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task,SPLASH_SCREEN_DELAY);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
