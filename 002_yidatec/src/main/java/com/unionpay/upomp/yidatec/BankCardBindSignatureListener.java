/*
 * Combines the bind button's click handler with a static helper that reads the running app's
 * signing signatures. A click only opens the expiry dialog through BankCardBindActivity.
 * getAppSignature finds this app's entry among the installed packages and opens its package file
 * as a JAR. It reads AndroidManifest.xml to the end, then joins the Base64.encode output of each
 * X.509 certificate's signature. It returns null when the package is not found, no certificates
 * are returned or reading fails.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** 
 * 绑卡按钮监听器
 */
public class BankCardBindSignatureListener implements ViewClickListener {
	private BankCardBindActivity activity;
	
	
	public BankCardBindSignatureListener(BankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BankCardBindActivity.showExpiryDialog(activity);
	}
	
	/**
	 * With this constructor, activity stays null.
	 */
	public BankCardBindSignatureListener() {
	}
	
	 /**
     * 获取APP签名
     */
    public static String getAppSignature(Context context) {
        /** 通过包管理器查找当前应用的安装包 **/
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests basic package info; each entry's applicationInfo.sourceDir gives the
        // path of its installed package file.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            // Only the entry whose name equals this app's package name is read; if no entry
            // matches, the loop ends and null is returned.
            if (packageInfo.packageName.equals(context.getPackageName())) {
                try {
                    JarFile jarFile = new JarFile(sourceDir);
                    JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
                    byte[] readBuffer = new byte[8192];
                    try {
                        // 条目须完整读取后才能取得其证书
                        InputStream is = jarFile.getInputStream(jarEntry);
                        // The loop reads until read returns -1 and discards the bytes, because
                        // only reaching the end of the entry matters here.
                        while (true) {
                            if (!(is.read(readBuffer, 0, readBuffer.length) != -1))
                                break;
                        }
                        is.close();
                    } catch (IOException e) {
                       // An I/O error while reading the entry yields null and prints nothing.
                       return null;
                    }
                    // A null or empty array means the manifest entry carries no certificates,
                    // which also yields null.
                    Certificate[] certificates = jarEntry.getCertificates();
                    if (certificates != null && certificates.length > 0) {
                        int size = certificates.length;
                        StringBuffer signature = new StringBuffer();
                        for (int i = 0; i < size; i++) {
                            // Certificates that are not X.509 are skipped, and the signatures of
                            // several X.509 certificates are appended in array order with no
                            // separator.
                            if ("X.509".equalsIgnoreCase(certificates[i].getType())) {
                                X509Certificate x509Certificate = (X509Certificate) certificates[i];
                                signature.append(Base64.encode(x509Certificate.getSignature()));
                            }
                        }
                        return signature.toString();
                    }
                    return null;
                } catch (Exception e) {
                    // Any other failure, such as the package file failing to open, is printed and
                    // then turned into null like the other failure paths.
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
