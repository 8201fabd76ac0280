/*
 * Checks whether the running package name equals one hard-coded name, and reports a "decode" event
 * on mismatch. warnAndUninstall opens the system uninstall screen for the current package, then
 * the market page of the expected package, then shows a long toast. Both intents use
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start them.
 */
package com.priravex.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.priravex.d.config.ConfigHelper;

class PiracyGuard {

	public static boolean isOriginalInstall(Context context) {
		boolean result = true;
		if (!context.getPackageName().equals(
				"com.example.livewallpaper.menhuandongman170")) {
			// Passing null for both arguments sends only op, np and ext.
			ConfigHelper.reportDecode(context, null, null);
			result = false;
		}

		return result;
	}

	public static void warnAndUninstall(Context context) {
		Uri uninstallUri = Uri.parse("package:" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_DELETE, uninstallUri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		Intent intentGoOfficialMarket = new Intent(Intent.ACTION_VIEW);
		intentGoOfficialMarket.setData(Uri.parse("market://details?id="
				+ "com.example.livewallpaper.menhuandongman170"));
		intentGoOfficialMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentGoOfficialMarket);
		Toast
				.makeText(
						context,
						"检测到您正在使用被破解的版本， 为了保障您的利益， 建议您立即下载原版应用， 并卸载当前应用，谢谢您的支持!",
						Toast.LENGTH_LONG).show();
	}
}
