package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.base64.Base64;
import app.model.NameKind;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preference and remote-config reads shared by the screens, receivers and connect code.
 */
public class PrefsHelper {

    /**
     * The packages switched off in the apps list, as AppSelectListener stores them under "selected"
     * in the "apps" preferences. A new set each call.
     */
    public static HashSet<String> getSelectedApps(Context context) {
        Set<String> stored = context.getSharedPreferences("apps", Context.MODE_PRIVATE)
                .getStringSet("selected", new HashSet<>());
        return new HashSet<>(stored);
    }

    /**
     * A setting switch as SettingAdapter stores it under its key in the "setting" preferences;
     * every setting starts on.
     */
    public static boolean isSettingEnabled(Context context, String key) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Base64, then AES/CBC/PKCS5Padding with the UTF-8 bytes of key and iv fitted to 16 bytes
     * (cut, or padded with zeros). Text that does not decrypt gives "".
     */
    public static String decrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
            return new String(cipher.doFinal(Base64.decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The value RemoteConfigSaver cached in the "fireconfig" preferences, else the remote config's
     * current value.
     */
    public static String getValue(Context context, String key) {
        String cached = context.getSharedPreferences("fireconfig", Context.MODE_PRIVATE).getString(key, "");
        if (!cached.isEmpty()) {
            return cached;
        }
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * The SIM's country code in lower case, e.g. "cn"; "" when there is none.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager != null ? manager.getSimCountryIso() : null;
        return iso == null ? "" : iso.toLowerCase();
    }

    /**
     * Records why the Chinese-region alert was shown, under "locale_kind" in "record".
     */
    public static void saveLocaleKind(Context context, NameKind kind) {
        SharedPreferences.Editor editor = context.getSharedPreferences("record", Context.MODE_PRIVATE).edit();
        editor.putString("locale_kind", kind.name());
        editor.apply();
    }

    /**
     * Where the app was installed from, for the analytics events; "unknown" when not known.
     */
    public static String getSource(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "unknown" : installer;
    }
}
