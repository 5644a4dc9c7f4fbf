package app.deviceinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import util.StringDecoder;

import com.adjust.sdk.Adjust;
import com.appsflyer.core.SdkContext;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemInfo {

    public static String getAndroidId(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }

        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }
        return androidId;
    }

    public static String getManufacturer() {
        return AppUtils.removeNotAnsii(Build.MANUFACTURER);
    }

    /**
     * Mobile phone model: Build.MODEL
     */
    public static String getModel() {
        return AppUtils.removeNotAnsii(Build.MODEL);
    }


    /**
     * Network type of the phone
     */
    public static String getNetworkString(Context context) {
        return AppUtils.getNetString(context);
    }

    /**
     * Start getting the network type of the mobile phone
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (manager == null)
            return netType;

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null)
            return netType;
        netType = networkInfo.getType();

        return netType;
    }

    /**
     * Judging whether the device is rooted or not.
     **/
    public static boolean isRooted() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        try {
            for (String path : paths) {
                File suFile = new File(path);
                if (suFile.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any output of the command counts as a positive result
        ArrayList<String> result = execCommand(new String[]{StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")});
        return result != null && result.size() > 0;
    }

    private static ArrayList<String> execCommand(String[] command) {
        ArrayList<String> strings = new ArrayList<String>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);

        } catch (Exception e) {
            return null;
        }
        BufferedReader inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Start getting execution result
        try {
            String line;
            while ((line = inputStream.readLine()) != null) {
                strings.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            process.destroy();
        }
        return strings;
    }


    /**
     * Whether the judgment is connected to the network
     *
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }

        NetworkInfo networkInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo == null) {
                    continue;
                }
                // VPN networks are skipped
                if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    continue;
                }
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }

            for (NetworkInfo i : networkInfos) {
                if (i.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        return widthPixels + StringDecoder.decode(new byte[]{}, "") + heightPixels;
    }


    public static String getAndroidIdSafe() {
        String androidId;
        try {
            androidId = Settings.Secure.getString(SdkContext.getContext().getContentResolver(),
                    StringDecoder.decode(new byte[]{}, ""));
            if (android.text.TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }
        return androidId;
    }
    public static String getStoredValue() {
        String key = StringDecoder.decode(new byte[]{}, "");
        return AppUtils.getByKey(SdkContext.getContext(), key, "");
    }

    public static Map<String, String> getAdIds() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), Adjust.getAdid());
            map.put(StringDecoder.decode(new byte[]{}, ""), getAndroidIdSafe());
            return map;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(SdkContext.getContext());
    }

    public static String getSignatureHash() {
        if (AppInfo.isDebug(SdkContext.getContext())){
            return "";
        }
        try {
            Context context = SdkContext.getContext();
            if (null == context) {
                return "";
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = null;

            try {
                packageInfo = pm.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();

            InputStream input = new ByteArrayInputStream(cert);

            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String base64Hash = null;
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                byte[] digest = md.digest(c.getEncoded());
                base64Hash = Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return base64Hash;
        }catch (Exception e){}
        return "";
    }
}
