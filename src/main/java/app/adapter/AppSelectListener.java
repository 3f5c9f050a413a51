package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

/**
 * Toggling an app's switch updates the package-name set stored under key "selected" in the private
 * preference file "apps".
 */
public final class AppSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSelectAdapter host;
    public final ApplicationInfo appInfo;

    public AppSelectListener(AppSelectAdapter host, ApplicationInfo appInfo) {
        this.host = host;
        this.appInfo = appInfo;
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked app is taken out of the stored "selected" set, an unchecked one is put in
        if (isChecked) {
            Context context = host.context;
            String packageName = appInfo.packageName;
            SharedPreferences sharedPreferences = context.getSharedPreferences("apps", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // With no stored key yet, this starts from an empty set.
            Set<String> stringSet = sharedPreferences.getStringSet("selected", new HashSet<>());
            // The set returned by getStringSet must not be changed in place, so edits go to a
            // copy, which the editor then stores as a new value.
            Set<String> set = new HashSet<>(stringSet);
            set.remove(packageName);
            editor.putStringSet("selected", set);
            // apply() writes to disk in the background, while later reads already see the new set.
            editor.apply();
        } else {
            Context context = host.context;
            String packageName = appInfo.packageName;
            SharedPreferences sharedPreferences = context.getSharedPreferences("apps", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Set<String> stringSet = sharedPreferences.getStringSet("selected", new HashSet<>());
            Set<String> set = new HashSet<>(stringSet);
            // Adding a name already present leaves the set unchanged.
            set.add(packageName);
            editor.putStringSet("selected", set);
            editor.apply();
        }
    }
}
