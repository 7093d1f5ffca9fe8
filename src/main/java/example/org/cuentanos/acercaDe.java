/*
 * Shows the about screen and fills its version text with the package's versionName, formatted into
 * the Version string; if the package lookup throws NameNotFoundException, the version stays an
 * empty string.
 */
package example.org.cuentanos;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app's name and version.
 */
public class acercaDe extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acercade);

        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView txtVersion = (TextView) findViewById(R.id.version);
        txtVersion.setText(getString(R.string.Version, version));
    }
}
