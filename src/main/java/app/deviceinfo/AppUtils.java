/*
 * Static Android helpers: a cached SharedPreferences file whose String values are encrypted,
 * matching encrypted private-file reads and writes, network, proxy and VPN checks, launching or
 * probing other apps, manifest meta-data lookup with JSON-to-map parsing, a blocking HTTP request
 * and a percentage roll. All typed putAndCommitKey/getByKey overloads share the sharedPrefs field,
 * which is created lazily from whichever Context arrives first. Only the String overloads and
 * writeFile/readFile with isEncrypt pass through encryptValue/decryptValue, with the package name
 * as salt, so such data must be read back through the matching decrypting call.
 */
package app.deviceinfo;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogTools;
import com.appsflyer.core.SdkContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;
import crypto.AesCipher;
import crypto.TinkEncryptor;

/**
 * Every write here uses commit(), which blocks the caller until the preference file is on disk,
 * rather than apply().
 */
@SuppressLint("ApplySharedPref")
public class AppUtils {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Shared by every put and get overload; stays null until the first getSharedPreferences call,
     * after which later Contexts are not consulted.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Synchronized so the null check and the assignment act as one step when several threads make
     * the first call; the file name is the package name plus a decoded suffix.
     */
    private synchronized static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * A null Context is silently ignored; the int, float, long and boolean overloads store values
     * unencrypted.
     */
    public static void putAndCommitKey(Context context, String key, int value) {
        if(null == context) return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, float value) {
        if(null == context) return;
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, long value) {
        if(null == context) return;
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if(null == context) return;
        value = encryptValue(context, value, context.getPackageName());
        // Encryption that fails or yields an empty string writes nothing, so any earlier value
        // under key stays in place.
        if (TextUtils.isEmpty(value)) return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if(null == context) return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A null Context returns defaultValue; reading a key written with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getByKey(Context context, String key, int defaultValue) {
        if(null == context) return defaultValue;
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static float getByKey(Context context, String key, float defaultValue) {
        if(null == context) return defaultValue;
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static long getByKey(Context context, String key, long defaultValue) {
        if(null == context) return defaultValue;
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getByKey(Context context, String key, String defaultValue) {
        // The contains check keeps defaultValue, which is plain text, out of decryptValue; a
        // stored value that fails decryption or lacks the salt suffix comes back as "" rather than
        // defaultValue.
        if(null == context || !getSharedPreferences(context).contains(key)) return defaultValue;
        return decryptValue(context, getSharedPreferences(context).getString(key, defaultValue), context.getPackageName());
    }

    public static Boolean getByKey(Context context, String key, Boolean defaultValue) {
        // defaultValue is unboxed for getBoolean, so it must not be null.
        if(null == context) return defaultValue;
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5, which Math.round turns into 28.
        return Math.round(dp * density);
    }

    public static String removeNotAnsii(String input) {
        // Null or empty input yields ""; otherwise every match of the decoded regular expression
        // becomes a space before the ends are trimmed.
        return TextUtils.isEmpty(input) ? "" : input.replaceAll(StringDecoder.decode(new byte[]{}, ""), " ").trim();
    }

    public static String getNetString(Context context) {
        if (null == context) return "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) return "";
        // No active network, Wi-Fi and any other non-mobile type each map to a fixed decoded
        // label; mobile returns the cleaned APN name.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return StringDecoder.decode(new byte[]{}, "");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String apnName = networkInfo.getExtraInfo();
                if (apnName != null) apnName = removeNotAnsii(apnName);
                // A missing APN, or one that is empty after cleaning, falls back to a fixed
                // decoded label.
                if (TextUtils.isEmpty(apnName)) apnName = StringDecoder.decode(new byte[]{}, "");
                return apnName;
            } else {
                return StringDecoder.decode(new byte[]{}, "");
            }
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static boolean isProxy() {
        Properties prop = System.getProperties();
        String firstValue = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String secondValue = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String thirdValue = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String fourthValue = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        // True as soon as any of the four decoded property names is set, whatever its value.
        return firstValue != null || secondValue != null || thirdValue != null || fourthValue != null;
    }

    /**
     * Stops at the first interface whose name matches one of three decoded patterns, two by
     * substring and one exactly; a null name counts as "", and a SocketException is logged and
     * reported as false.
     */
    public static boolean isVPN() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            while (niList.hasMoreElements()) {
                NetworkInterface nif = niList.nextElement();
                String name = nif.getName();
                if (null == name) name = "";
                if (name.contains(StringDecoder.decode(new byte[]{}, "")) || name.equals(StringDecoder.decode(new byte[]{}, "")) || name.contains(StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        return false;
    }

    /**
     * The two steps sit in separate try blocks, so a missing class or member in one does not stop
     * the other; each failure is only printed.
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets an instance by invoking a static no-argument method reflectively, which is why
            // invoke takes null, then forces a boolean field on that instance to true.
            Class<?> aClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method declaredMethod = aClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // A null intent means the package is absent or has no launcher activity; the intent
            // returned carries FLAG_ACTIVITY_NEW_TASK, so a non-Activity Context can start it.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // For one decoded package name the launch target is replaced by a fixed component
                // before starting.
                if (packageName.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    intent.setComponent(componentName);
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while resolving or starting shows a short toast instead of
            // propagating.
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installed means has a launch intent, so a package without a launcher activity reports false;
     * on Android 11 and later, package visibility rules can also hide installed apps from this
     * query.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMetaData(Context context, String key) {
        String value;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for an absent key; an app with no meta-data bundle
            // throws NullPointerException here, which the catch turns into "".
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            value="";
            e.printStackTrace();
        }
        return value;
    }

    /** The manifest meta-data value under key, as a JSON object. */
    public static Map<String, String> getStringMap(String key) {
        // An absent, empty or non-JSON meta-data value gives null, not an empty map.
        return parseJsonToMap(getMetaData(SdkContext.getContext(), key));
    }

    public static int getCurrentTime(){
        // Seconds since the epoch; the int cast overflows once that count passes
        // Integer.MAX_VALUE.
        return (int) (System.currentTimeMillis()/1000);
    }
    /**
     * Blocking call with 5-second connect and read timeouts, so it must run off the main thread,
     * where Android throws NetworkOnMainThreadException; json is sent in the platform default
     * charset using a decoded request method.
     */
    public static String postHttp(String getUrl, String json) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(getUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, ""));
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes());
            os.flush();
            os.close();
            int responseCode = conn.getResponseCode();
            LogTools.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode);
            // Only HTTP 200 returns a body; any other code, or an IOException, is logged and
            // yields null, and finally disconnects in every case.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String s;
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // separators.
                while ((s = br.readLine()) != null)
                    sb.append(s);
                br.close();
                return sb.toString();
            } else {
                LogTools.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode + StringDecoder.decode(new byte[]{}, "") + getUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    //chiffre la valeur, suivie du suffixe s'il n'est pas vide
    public static String encryptValue(Context context, String value, String salt) {
        String rst = "";
        // On API 23+ the salt goes after a decoded separator and TinkEncryptor encrypts the
        // result; an exception is printed and "" is returned, which callers read as do-not-store.
        // Below 23, AesCipher gets the package name and the salt is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                rst = TinkEncryptor.getInstance(context).encrypt(!TextUtils.isEmpty(salt) ? (value + StringDecoder.decode(new byte[]{}, "") + salt) : value, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rst = AesCipher.encrypt(value, context.getPackageName());
        }
        return rst;
    }

    //déchiffre la valeur et retire le suffixe; renvoie "" si le suffixe manque
    public static String decryptValue(Context context, String value, String salt) {
        if (TextUtils.isEmpty(value)) return "";
        String rst = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                rst = TinkEncryptor.getInstance(context).decrypt(value, null);
                // Stripping runs only when salt and plaintext are both non-empty; plaintext not
                // ending in separator plus salt yields "".
                if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(rst)) {
                    if (!rst.endsWith(StringDecoder.decode(new byte[]{}, "") + salt)) {
                        return "";
                    }
                    // lastIndexOf removes only the trailing separator and salt, so a value that
                    // itself contains that text keeps its earlier copy.
                    rst = rst.substring(0, rst.lastIndexOf(StringDecoder.decode(new byte[]{}, "") + salt));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 23 no suffix is checked, matching encryptValue, which adds none there.
            rst = AesCipher.decrypt(value, context.getPackageName());
        }
        return rst;
    }

    /**
     * key names a file in the app's private files directory, truncated on open. With isEncrypt,
     * failed encryption returns before opening, so the old file survives; a null plain value
     * throws inside write, which is caught after the file has already been emptied.
     */
    public static void writeFile(Context context, String key, String value, boolean isEncrypt) {
        FileOutputStream outputStream;
        BufferedWriter writer = null;
        String text = isEncrypt ? encryptValue(context, value, context.getPackageName()) : value;
        if (isEncrypt && TextUtils.isEmpty(text)) return;
        try {
            outputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or read, for instance when it does not exist;
     * lines are joined without separators, and with isEncrypt a decryption failure yields "".
     */
    public static String readFile(Context context, String key, boolean isEncrypt) {
        BufferedReader reader = null;
        StringBuilder buf = new StringBuilder();
        try {
            FileInputStream inputStream = context.openFileInput(key);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isEncrypt ? decryptValue(context, buf.toString(), context.getPackageName()) : buf.toString();
    }

    /**
     * hitProbability is a percentage: 100 or more always hits and 0 or less never does; NaN fails
     * every comparison and returns false.
     */
    public static boolean isHitProbability(double hitProbability) {
        if (hitProbability >= 100) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return true;
        }
        if (hitProbability <= 0) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return false;
        }
        double randomDouble = Math.random() * 100;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + hitProbability + StringDecoder.decode(new byte[]{}, "") + randomDouble);
        // Math.random() * 100 is uniform in [0, 100); for example, 30 hits when the draw is at
        // most 30, about 30 percent of calls.
        return hitProbability >= randomDouble;
    }

    //traitement json
    public static Map<String, String> parseJsonToMap(String json) {
        // Null, empty or malformed JSON all give null, so callers must check for null before use.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> iter = jsonObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // Empty keys are skipped; has(key) always holds because the key came from keys(),
                // and getString turns numbers, booleans and nested objects or arrays into their
                // text.
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObj.has(key) ? jsonObj.getString(key) : "";
                    map.put(key, value);
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
