/*
 * Finds installed apps that offer the Custom Tabs service and tests whether binding to one works;
 * also reports whether given browser packages are installed or disabled. getCustomTabsPackages
 * keeps apps that both open an https VIEW intent and resolve the Custom Tabs service action.
 * bindCustomTabsService picks a package from that list, binds with an empty TabsConnection and
 * unbinds at once, so its result only reports availability.
 */
package app.chrome

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import app.util2.isPackageInstalled

object CustomTabsHelper {

	private fun getCustomTabsPackages(context: Context): ArrayList<String> {
		val pm = context.packageManager
		val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample.example"))

		// Get all apps that can handle VIEW intents.
		val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
		val packagesSupportingCustomTabs: ArrayList<String> = arrayListOf<String>()
		for (info in resolvedActivityList) {
			val serviceIntent = Intent()
			serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
			serviceIntent.setPackage(info.activityInfo.packageName)
			// Check if this package also resolves the Custom Tabs service.
			if (pm.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info.activityInfo.packageName)
			}
		}
		return packagesSupportingCustomTabs
	}

	// Binds to Chrome, or to the first other Custom Tabs provider when Chrome is not among them.
	fun bindCustomTabsService(context: Context): Boolean {
		val tabsConnection = TabsConnection()
		var packageName = "com.android.chrome"
		val tabsPackageList = getCustomTabsPackages(context)
		// With an empty list, the Chrome package name is kept and binding is still tried with it.
		if (tabsPackageList.size != 0) {
			if (!tabsPackageList.contains(packageName)) packageName = tabsPackageList[0]
		}

		val bound = CustomTabsClient.bindCustomTabsService(context, packageName, tabsConnection)
		// Unbinding right away leaves no connection open; the returned flag is the only outcome.
		if (bound) context.unbindService(tabsConnection)
		return bound
	}

	fun isChromeDisabled(context: Context): Boolean {
		// getApplicationInfo throws NameNotFoundException when the package is absent, so this
		// assumes Chrome is installed.
		val appInfo = context.packageManager.getApplicationInfo("com.android.chrome", 0)
		return !appInfo.enabled
	}

	fun isChromeInstalled(context: Context): Boolean {
		return (context.isPackageInstalled("com.android.chrome"))
	}

	fun isFirefoxInstalled(context: Context): Boolean {
		return (context.isPackageInstalled("org.mozilla.firefox"))
	}

	/**
	 * Both callbacks do nothing; the connection exists only so the bind call can succeed or fail.
	 */
	class TabsConnection internal constructor() : CustomTabsServiceConnection() {
		override fun onCustomTabsServiceConnected(
			name: ComponentName,
			client: CustomTabsClient
		) {}
		override fun onServiceDisconnected(name: ComponentName) {}
	}
}
