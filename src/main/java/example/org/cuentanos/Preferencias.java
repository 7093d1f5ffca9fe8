/*
 * Shows the settings screen defined in the preferencias XML and reschedules the sync alarm through
 * SynchAlarm as soon as the sync frequency list changes.
 */
package example.org.cuentanos;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class Preferencias extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferencias);
        Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Any change of sync_frequency reschedules the sync alarm, so the new value is
                // saved first: SynchAlarm reads it from the preferences.
                ((ListPreference) preference).setValue(newValue.toString());
                SynchAlarm.ConfiguraServicioAlarmas(Preferencias.this.getBaseContext());
                // Returning true lets the preference keep the new value, which was already stored
                // above.
                return true;
            }
        };

        // The cast and the listener rely on the XML holding a ListPreference under the
        // sync_frequency key; if the key is absent, findPreference returns null.
        ListPreference pref = (ListPreference) findPreference("sync_frequency");
        pref.setOnPreferenceChangeListener(changeListener);
    }
}
