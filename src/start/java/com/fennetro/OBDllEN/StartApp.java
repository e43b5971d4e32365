/*
 * Drives one launch in Robolectric with native graphics, so drawing produces real pixels. It finds
 * the launcher activity through the package manager instead of naming it, sets it up as visible,
 * and idles the main looper so posted work has run. It then prints the list and draws the decor
 * view to a PNG. When the open property is set, it taps the list as a user would. It then either
 * prints the resulting intent as an outside request or builds the opened screen and prints its
 * title, WebView URL and Up state.
 */
package com.fennetro.OBDllEN;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: launches the manifest's launcher activity, prints
 * what it shows, writes target/screenshot.png and, given -Dopen=ITEM, taps that item and prints
 * what opened. Run as the README says; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching launcher activity of this package; finding none at all throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// visible() attaches the window, so the decor view has a size to draw at.
		Activity home = Robolectric.buildActivity(launcherClass).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Screen: " + launcherClass.getSimpleName() + " \"" + home.getTitle() + "\"");
		ListView list = findList(home.getWindow().getDecorView());
		String[] items = home.getResources().getStringArray(R.array.activity_000_classes);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only the rows on screen exist as children; adding the first visible position maps
			// child i back to its index in the classes array.
			int position = list.getFirstVisiblePosition() + i;
			System.out.println("  item " + items[position] + ": " + ((TextView) list.getChildAt(i)).getText());
		}
		System.out.println("  (" + list.getCount() + " items in all, " + list.getChildCount() + " on screen)");
		File screenshot = screenshot(home.getWindow().getDecorView());
		System.out.println("Screenshot: " + screenshot);

		String open = System.getProperty("open");
		if (open == null || open.isEmpty()) {
			return;
		}
		// Items are named by class name, for example -Dopen=Html46626, not by the title shown.
		int position = java.util.Arrays.asList(items).indexOf(open);
		if (position < 0) {
			System.out.println("No item " + open);
			return;
		}
		// Uses the same tap path as HomeScreenTest: the row view comes from the adapter, and the
		// position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Lets the interstitial helper and the opening action run before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent = shadowOf(home).getNextStartedActivity();
		if (sent == null) {
			System.out.println("Opened nothing");
			return;
		}
		ComponentName component = sent.getComponent();
		// A null component or another package means the tap asked an outside app, such as the
		// store, to act, so there is no screen to build.
		if (component == null || !component.getPackageName().equals(home.getPackageName())) {
			System.out.println("Sent out: " + sent.getAction() + " " + sent.getDataString());
			return;
		}
		// Built with the intent that was sent, so the screen sees the same extras, such as the
		// navigation page.
		Activity opened = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), sent).setup().get();
		WebView webView = opened.findViewById(R.id.webView1);
		System.out.println("Opened: " + opened.getClass().getSimpleName() + " \"" + opened.getTitle() + "\""
				+ (webView != null ? " loading " + shadowOf(webView).getLastLoadedUrl() : "")
				+ ((opened.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? ", with Up" : ""));
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static File screenshot(View view) throws Exception {
		// A view with zero width or height makes createBitmap throw, which is why the activity was
		// made visible first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
