package com.symerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Plays Android's part for the app under Robolectric: starts the backend stand-in, launches
 * the app's launcher activity (MainActivity), and keeps the activity stack as the system would (started activities are created
 * on top, finished ones are removed and hand their result back, started services are created).
 * A user's actions are tap, type, item and back; screen() tells what is on the screen.
 */
public class Host {

	/** An activity on the stack, with the request code it was started for (-1: none). */
	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		final Intent intent;

		Entry(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
			this.controller = controller;
			this.requestCode = requestCode;
			this.intent = intent;
		}
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private final List<String> toasts = new ArrayList<String>();
	private int toastsSeen;
	private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
	public final Backend backend;

	/** The host made last: AppTest closes it after each test. */
	static Host last;

	public Host() {
		last = this;
		backend = Backend.start();
		ShadowToast.reset();
		devicePictures();
		launch();
	}

	/** The device's storage is mounted and its camera folder holds two pictures. */
	private static void devicePictures() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		camera.mkdirs();
		String[] pictures = { "src/main/res/drawable/logo.png", "src/main/res/drawable/team_album_defalut.png" };
		for (int i = 0; i < pictures.length; i++) {
			try {
				Files.copy(new File(pictures[i]).toPath(), new File(camera, "IMG_000" + (i + 1) + ".png").toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts MainActivity as the launcher does: a new task. */
	public void launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (!stack.isEmpty()) {
			destroy(stack.remove(stack.size() - 1));
		}
		push(intent, -1);
		settle();
	}

	/** Closes the app: its activities and services are destroyed (their threads stop). */
	public void close() {
		while (!stack.isEmpty()) {
			destroy(stack.remove(stack.size() - 1));
		}
		for (String name : new ArrayList<String>(services.keySet())) {
			stopService(name);
		}
	}

	/** True if the app started this service and the host created it. */
	public boolean running(Class<? extends Service> service) {
		return services.containsKey(service.getName());
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** The notifications the app posted since the last call, each its title and text. */
	public List<String> notifications() {
		List<String> out = new ArrayList<String>();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (notified.add(n)) {
				out.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
			}
		}
		return out;
	}

	/** The toasts shown since the last call. */
	public List<String> toasts() {
		List<String> out = new ArrayList<String>(toasts);
		toasts.clear();
		return out;
	}

	// ---- the user's actions ----

	/** Taps the view with this id (resource name) or, failing that, the one showing this text. */
	public void tap(String idOrText) {
		View v = find(idOrText);
		if (v == null) {
			throw new IllegalArgumentException("nothing to tap: " + idOrText);
		}
		// A touch lands on the innermost view that takes clicks.
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
			target = (View) target.getParent();
		}
		if (!target.isClickable()) {
			target = v;
		}
		if (!target.performClick() && target.getParent() instanceof AdapterView) {
			clickItem((AdapterView<?>) target.getParent(), ((AdapterView<?>) target.getParent()).getPositionForView(target));
		}
		settle();
	}

	public void type(String id, String text) {
		View v = find(id);
		if (!(v instanceof TextView)) {
			throw new IllegalArgumentException("no text field: " + id);
		}
		v.requestFocus();
		if (top() != null && v.getRootView() == top().getWindow().getDecorView()) {
			shadowOf(top()).setCurrentFocus(v);
		}
		((TextView) v).setText(text);
		settle();
	}

	/** Taps row n (counted from 0, header rows included) of the list with this id. */
	public void item(String listId, int n) {
		clickItem(list(listId), n);
		settle();
	}

	/** Taps the view with this id inside row n of the list ("check": the row's first check box or radio button). */
	public void tapIn(String listId, int n, String id) {
		View v = id.equals("check") ? checkable(row(list(listId), n)) : findIn(row(list(listId), n), id, true);
		if (v == null) {
			throw new IllegalArgumentException("no " + id + " in row " + n + " of " + listId);
		}
		v.performClick();
		settle();
	}

	/** A long press on the view with this id (or text), or, with a row number, on that row of the list. */
	public void longPress(String idOrText, int n) {
		if (n >= 0) {
			AdapterView<?> list = list(idOrText);
			View row = row(list, n);
			// the press lands on the innermost view of the row that takes long presses
			View target = longClickable(row);
			if (!(target != null ? target : row).performLongClick() && list.getOnItemLongClickListener() != null) {
				list.getOnItemLongClickListener().onItemLongClick(list, row, n, list.getAdapter().getItemId(n));
			}
		} else {
			View v = find(idOrText);
			if (v == null) {
				throw new IllegalArgumentException("nothing to press: " + idOrText);
			}
			v.performLongClick();
		}
		settle();
	}

	private static View longClickable(View v) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = longClickable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return v.isLongClickable() && v.getVisibility() == View.VISIBLE ? v : null;
	}

	private static View checkable(View v) {
		if (v instanceof Checkable) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = checkable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	private AdapterView<?> list(String listId) {
		View v = find(listId);
		if (!(v instanceof AdapterView)) {
			throw new IllegalArgumentException("no list: " + listId);
		}
		return (AdapterView<?>) v;
	}

	/** The row on the screen, or the adapter's view of it when it is not laid out. */
	private static View row(AdapterView<?> list, int n) {
		View shown = list.getChildAt(n - list.getFirstVisiblePosition());
		return shown != null ? shown : ((ListAdapter) list.getAdapter()).getView(n, null, list);
	}

	private void clickItem(AdapterView<?> list, int n) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		View row = row(list, n);
		// A row that can't be selected (a list's header or footer) takes only its own clicks.
		if (list.getOnItemClickListener() != null && adapter.isEnabled(n)) {
			list.performItemClick(row, n, adapter.getItemId(n));
		} else {
			row.performClick();
		}
	}

	public void back() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.onBackPressed();
				settle();
				return;
			}
		}
		PopupWindow p = popup();
		if (p != null) {
			p.dismiss();
		} else if (top() != null) {
			top().onBackPressed();
		}
		settle();
	}

	// ---- the system's part ----

	/** Lets the app run until it is idle: background work done, posted messages handled. */
	public void settle() {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 5) {
			if (System.currentTimeMillis() > end) {
				System.err.println("host: still busy after 15 s: " + busyThread());
				break;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			boolean changed = follow();
			tasks();
			collectToasts();
			if (changed || busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
				quiet = 0;
			} else {
				quiet++;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Lets the app run for a while, as a user who waits (for a poll, a timer ...). */
	public void waitFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** The system's list of running tasks: the app's, with the activity on top, while it runs. */
	private void tasks() {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		if (top() != null) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = top().getComponentName();
			task.baseActivity = stack.get(0).controller.get().getComponentName();
			tasks.add(task);
		}
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/**
	 * True while a thread of the app is working: running or blocked, or one of its own threads
	 * waiting for a lock mid-task (a thread that waits with a timeout, as a polling loop does,
	 * counts as idle); or an AsyncTask waits for a thread.
	 */
	private static boolean busy() {
		return busyThread() != null;
	}

	private static String busyThread() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
			return "AsyncTask";
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t == Thread.currentThread() || t.isDaemon() || t.getName().equals("HTTP-Dispatcher")
					|| t.getName().equals("Signal Dispatcher") || t.getName().startsWith("process reaper")) {
				continue;
			}
			Thread.State state = t.getState();
			// a HandlerThread waiting in its looper is idle
			boolean own = (t.getClass() != Thread.class && !(t instanceof HandlerThread)) || t.getName().matches("Thread-\\d+");
			if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED || (own && state == Thread.State.WAITING)) {
				return t.getName();
			}
		}
		return null;
	}

	private void collectToasts() {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = toastsSeen; i < shown.size(); i++) {
			View v = shown.get(i).getView();
			String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
			if (text == null) {
				text = ShadowToast.getTextOfLatestToast();
			}
			toasts.add(text);
		}
		toastsSeen = shown.size();
	}

	/** Starts what was started, removes what finished; true if anything changed. */
	private boolean follow() {
		boolean changed = false;
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
			start(next.intent, next.requestCode);
			changed = true;
		}
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			startService(service);
			changed = true;
		}
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			stopService(service.getComponent() != null ? service.getComponent().getClassName() : serviceName(service));
			changed = true;
		}
		for (String name : new ArrayList<String>(services.keySet())) {
			if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
				stopService(name);
				changed = true;
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (e.controller.get().isFinishing()) {
				stack.remove(i);
				boolean wasTop = i == stack.size();
				destroy(e);
				if (wasTop && !stack.isEmpty()) {
					Entry below = stack.get(stack.size() - 1);
					if (e.requestCode >= 0) {
						ShadowActivity s = shadowOf(e.controller.get());
						shadowOf(below.controller.get()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
					}
					below.controller.restart().resume().visible();
				}
				changed = true;
			}
		}
		return changed;
	}

	private void start(Intent intent, int requestCode) {
		ComponentName cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		if (cn == null) {
			deviceApp(intent, requestCode);
			return;
		}
		int flags = intent.getFlags();
		int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
		try {
			launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(cn, 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			System.err.println("host: not in the manifest: " + cn.getClassName());
		}
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.remove(stack.size() - 1));
			}
		}
		int at = -1;
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).controller.get().getClass().getName().equals(cn.getClassName())) {
				at = i;
			}
		}
		boolean reuse = at >= 0 && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
				|| ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
						&& (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0))
				|| (at == stack.size() - 1 && (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
						|| (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)));
		if (at >= 0 && (reuse || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
			while (stack.size() > at + 1) {
				destroy(stack.remove(stack.size() - 1));
			}
			if (reuse) {
				Entry e = stack.get(at);
				e.controller.pause().newIntent(intent).resume();
				return;
			}
			destroy(stack.remove(at));
		}
		pauseTop();
		push(intent, requestCode);
	}

	/**
	 * The device's own apps: the camera takes a picture (one of the device's pictures), the gallery
	 * hands back the newest picture, the crop tool crops; the result goes to the activity that
	 * asked. Other apps (phone, web browser ...) are only named.
	 */
	private void deviceApp(Intent intent, int requestCode) {
		String action = String.valueOf(intent.getAction());
		Intent result = new Intent();
		File picture = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "IMG_0001.png");
		try {
			if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
				Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				if (out != null) {
					Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				} else {
					result.putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
				}
			} else if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
				result.setData(Uri.fromFile(picture));
			} else if (action.equals("com.android.camera.action.CROP")) {
				Bitmap in = BitmapFactory.decodeFile(intent.getData().getPath());
				Bitmap cropped = Bitmap.createScaledBitmap(in, intent.getIntExtra("outputX", in.getWidth()),
						intent.getIntExtra("outputY", in.getHeight()), true);
				Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				if (out != null) {
					try (FileOutputStream o = new FileOutputStream(out.getPath())) {
						cropped.compress(Bitmap.CompressFormat.JPEG, 90, o);
					}
				}
				if (intent.getBooleanExtra("return-data", false)) {
					result.putExtra("data", cropped);
				}
			} else {
				System.out.println("host: " + intent + " goes to another app");
				return;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (requestCode >= 0 && top() != null) {
			shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, result);
		}
	}

	private void pauseTop() {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause().stop();
		}
	}

	private void push(Intent intent, int requestCode) {
		ComponentName cn = intent.getComponent() != null ? intent.getComponent()
				: intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		try {
			Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(new Entry(c, requestCode, intent));
			c.setup();
			c.visible();
			// the window's first focusable view has focus when it opens: the activity's current focus, as on a device
			shadowOf(c.get()).setCurrentFocus(c.get().getWindow().getDecorView().findFocus());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void destroy(Entry e) {
		try {
			e.controller.pause().stop().destroy();
		} catch (RuntimeException ex) {
			// already paused or stopped
			try {
				e.controller.destroy();
			} catch (RuntimeException ignored) {
				// already destroyed
			}
		}
	}

	private static String serviceName(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		return info == null ? null : info.serviceInfo.name;
	}

	private void stopService(String name) {
		ServiceController<? extends Service> c = name == null ? null : services.remove(name);
		if (c != null) {
			c.destroy();
		}
	}

	private void startService(Intent intent) {
		String name = serviceName(intent);
		if (name == null) {
			System.err.println("host: no service for " + intent);
			return;
		}
		ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), name);
		ServiceController<? extends Service> c = services.get(cn.getClassName());
		try {
			if (c == null) {
				c = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), intent);
				services.put(cn.getClassName(), c);
				c.create();
			} else {
				c.withIntent(intent);
			}
			c.startCommand(0, services.size());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- what is on the screen ----

	private PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** The windows a user sees, the one on top first. */
	private List<View> windows() {
		List<View> out = new ArrayList<View>();
		PopupWindow p = popup();
		if (p != null) {
			out.add(p.getContentView());
		}
		List<Dialog> dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				out.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		if (top() != null) {
			out.add(top().getWindow().getDecorView());
		}
		return out;
	}

	public View find(String idOrText) {
		// ID#N: the view with that id in the N-th (from 0) place it takes on the screen (rows of a form)
		String[] nth = idOrText.split("#(?=\\d+$)");
		if (nth.length == 2) {
			List<View> all = new ArrayList<View>();
			for (View w : windows()) {
				all(w, nth[0], all);
			}
			int n = Integer.parseInt(nth[1]);
			return n < all.size() ? all.get(n) : null;
		}
		// the app's own ids first, then the framework's (a dialog's button1 ...), then texts
		for (View w : windows()) {
			View v = findIn(w, "@" + idOrText, true);
			if (v != null) {
				return v;
			}
		}
		for (View w : windows()) {
			View v = findIn(w, idOrText, true);
			if (v != null) {
				return v;
			}
		}
		for (View w : windows()) {
			View v = findIn(w, idOrText, false);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static void all(View v, String id, List<View> into) {
		if (v.getVisibility() == View.VISIBLE) {
			if (id.equals(idName(v))) {
				into.add(v);
			}
			for (int i = 0; v instanceof ViewGroup && !(v instanceof AdapterView) && i < ((ViewGroup) v).getChildCount(); i++) {
				all(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	private static View findIn(View v, String key, boolean byId) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		boolean app = key.startsWith("@");
		if (byId ? key.substring(app ? 1 : 0).equals(idName(v)) && (!app || appId(v))
				: v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findIn(g.getChildAt(i), key, byId);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static boolean appId(View v) {
		return RuntimeEnvironment.getApplication().getPackageName().equals(v.getResources().getResourcePackageName(v.getId()));
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() <= 0) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The current activity, the toasts since the last look, dialogs and every visible text. */
	public String screen() {
		StringBuilder b = new StringBuilder();
		b.append("== ").append(top() == null ? "(no activity)" : top().getClass().getName()).append('\n');
		for (String t : toasts()) {
			b.append("toast: ").append(t).append('\n');
		}
		for (String n : notifications()) {
			b.append("notification: ").append(n).append('\n');
		}
		List<View> ws = windows();
		for (int i = 0; i < ws.size(); i++) {
			if (i < ws.size() - 1) {
				b.append("-- window (dialog/popup) --\n");
			} else if (ws.size() > 1) {
				b.append("-- activity --\n");
			}
			dump(ws.get(i), b, "");
		}
		return b.toString();
	}

	private static void dump(View v, StringBuilder b, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		String line = null;
		if (v instanceof EditText) {
			line = "field " + q(((TextView) v).getText()) + (((TextView) v).getHint() != null ? " hint " + q(((TextView) v).getHint()) : "");
		} else if (v instanceof CompoundButton) {
			line = (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + q(((TextView) v).getText());
		} else if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0 || id != null) {
				line = (v.isClickable() ? "button " : "text ") + q(t);
			}
		} else if (v instanceof ImageView && id != null) {
			line = "image" + (v.getContentDescription() != null ? " " + q(v.getContentDescription()) : "");
		} else if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			ListAdapter a = (ListAdapter) list.getAdapter();
			int n = a == null ? 0 : a.getCount();
			b.append(indent).append("list").append(id != null ? " #" + id : "").append(" (").append(n).append(" rows)\n");
			for (int i = 0; i < n && i < 30; i++) {
				StringBuilder row = new StringBuilder();
				texts(a.getView(i, null, list), row);
				b.append(indent).append("  ").append(i).append(":").append(row).append('\n');
			}
			return;
		} else if (id != null && v.isClickable()) {
			line = "button";
		}
		if (line != null) {
			b.append(indent).append(line).append(id != null ? " #" + id : "").append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), b, indent);
			}
		}
	}

	private static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(' ').append(q(((TextView) v).getText())).append(id != null && v.isClickable() ? "#" + id : "");
		} else if (id != null && (v.isClickable() || v.isLongClickable())) {
			b.append(" [#").append(id).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	private static String q(CharSequence s) {
		return "\"" + String.valueOf(s).replace("\n", "\\n") + "\"";
	}

	/** Writes a PNG of the current screen (the activity, with a dialog on top of it). */
	public void png(File file) throws IOException {
		View root = top().getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		List<View> ws = windows();
		for (int i = ws.size() - 2; i >= 0; i--) {
			View d = ws.get(i);
			canvas.save();
			canvas.translate(Math.max(0, (w - d.getWidth()) / 2), Math.max(0, (h - d.getHeight()) / 2));
			d.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
