/*
 * Drives the app the way a user would. launch prepares Robolectric and the app's environment; step
 * parses one command line and acts on the views that find locates; idle pumps the main looper so
 * the app can react. The field activity is the one piece of shared state: follow moves it to the
 * current activity, and every step calls it first. Views are looked up through shown, which
 * gathers the visible views of the activity's window and of every window over it, topmost first.
 * run feeds the steps file line by line and snapshots after each line, while job tests call
 * launch, steps and leave instead.
 */
package de.quadato.smokerapp;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.views.staticviewpager.StaticViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the stand-ins, launches the launcher activity under Robolectric, applies the steps of
 * the file named by -Dstart.steps (one a line) and after each writes a PNG and the visible texts into target/start.
 * Steps: {@code tap TEXT-OR-ID}, {@code type ID-OR-HINT = TEXT}, {@code back}, {@code wait [SECONDS]},
 * {@code until TEXT-OR-ID} (waits up to 30 s until it shows); views of popups and dialogs count, and
 * {@code go ID} presses the keyboard's Go in that field, {@code touch ID} touches it (spinners open on a touch), a key
 * {@code A in B} or {@code A near B} names the A inside or nearest around B, {@code type ID = code:EMAIL} types the last code that the sign-in stand-in mailed to EMAIL,
 * {@code download} fetches the app's downloads as the device does, {@code pick NAME} picks that file of the Downloads
 * folder in the system's document picker that the app opened, {@code allow PERMISSION} grants a permission as the user
 * does in the system's dialog, {@code scan CODE} has the barcode scanner that the app opened read CODE.
 * {@code tap}, {@code type} and {@code touch} reach only a view that is on the screen, as a finger does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Emptied at the start of run; each snapshot writes a NN-step.png and a NN-step.txt here.
     */
    static final File OUT = new File("target/start");

    /**
     * Lets the steps run outside a test task: an argument overrides the steps file, failure traces
     * go to stderr, and the exit code is 1 if the test failed.
     */
    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty())
            System.setProperty("start.steps", args[0]);
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println("screens in " + OUT.getAbsolutePath());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public Activity activity;
    /**
     * Running counter that gives each snapshot a two-digit prefix, so the files sort in step
     * order.
     */
    int shot;

    @Test
    public void run() throws Exception {
        OUT.mkdirs();
        // Screens from an earlier run are removed, so the folder shows only this run.
        for (File f : OUT.listFiles())
            f.delete();
        launch();
        snapshot("start");
        // Without start.steps, only the start screen is captured.
        String steps = System.getProperty("start.steps", "");
        if (!steps.isEmpty()) {
            for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped and produce no snapshot.
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                step(line);
                snapshot(line);
            }
        }
    }

    /** Starts the stand-ins and the launcher activity; job tests go on from here with {@link #step}. */
    public Activity launch() throws Exception {
        // Looked up by name, so this class has no compile-time reference to the stubs package.
        Class.forName("stubs.StandIns").getMethod("start").invoke(null);
        // A fresh event bus: the activities of earlier tests in this JVM stay subscribed to the default one; each would
        // take a dialog into its own fragment manager, and closing it then fails.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // What the device does for the manifest's content providers, which Robolectric leaves to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "de.quadato.smokerapp.firebaseinitprovider");
        // The device plays any media: Robolectric's player wants to be told how long each one lasts.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The launcher class is read from the manifest's launch intent, so the first screen
        // follows the manifest.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .getComponent().getClassName();
        // setup() takes the activity through create, start and resume and makes it visible before
        // the first step.
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher)).setup();
        activity = controller.get();
        // Three seconds let startup work and its first network answers arrive.
        idle(3);
        return activity;
    }

    /**
     * The user leaves the app: the activity shown now pauses, stops and ends, and with it the app's background refresh
     * (MainActivity.onStop) and its screens' animations, as on a device. Job tests leave after each job: left running,
     * Robolectric's clock lets the refresh's 10 s timer fire back to back, and an open wait dialog animates for ever.
     */
    public void leave() {
        // follow comes first, so the activity that ends is the one shown now, not one the app has
        // already replaced.
        follow();
        if (activity != null && !activity.isDestroyed()) {
            // Pause, stop and destroy are called in the order a device uses.
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
            // Its windows close with it: the bindings of views left attached would rebind on the next start's data.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews())
                WindowManagerGlobal.getInstance().removeView(window, true);
            // One second for the callbacks that the teardown posts.
            idle(1);
        }
    }

    /** Applies the given steps, one a line, as the steps file does (its snapshot draws a frame after each step). */
    public void steps(String... lines) {
        for (String line : lines) {
            step(line);
            // The step may have recreated the activity, so the draw below uses the current one.
            follow();
            View root = activity.getWindow().getDecorView(); // a sliding pane moves on draw passes, as on a device
            // Math.max keeps the bitmap at least 1x1, since createBitmap refuses a zero width or
            // height before layout.
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    public void step(String line) {
        // Every step starts from the current activity, even if the app recreated it since the last
        // step.
        follow();
        // Splits at the first run of whitespace: "type email = x" gives the command "type" and the
        // argument "email = x", and a bare "back" gets an empty argument.
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                View view = onScreen(find(arg), arg);
                View row = view;
                // Climbs to the direct child of an AbsListView, if the view sits inside one.
                while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView))
                    row = (View) row.getParent();
                // A list row gets performItemClick with its position and id, so the list's item
                // listener fires as for a finger tap; performClick on the row alone would not
                // reach that listener.
                if (row.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                idle(1);
                break;
            case "touch": // as a finger does: some views (spinners, pickers) open on a touch, not on a click
                View touched = onScreen(find(arg), arg);
                long now = SystemClock.uptimeMillis();
                // A down and an up at (1,1) in the view's own coordinates, with the same time,
                // form a tap that reaches its onTouchEvent.
                touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
                idle(1);
                break;
            case "scroll": // a finger swipes the screen's scroll views and lists until the view is on the screen
                View far = find(arg);
                for (int i = 0; far == null && i < 20; i++) { // a list makes a row's views only when it comes near
                    for (View list : shown())
                        if (list.canScrollVertically(1))
                            list.scrollBy(0, list.getHeight() / 2);
                    idle(0.5);
                    far = find(arg);
                }
                if (far == null)
                    throw new IllegalStateException("no view " + arg);
                // Asks the parents to scroll the whole view into sight at once; the on-screen
                // check comes only with a later tap, type or touch.
                far.requestRectangleOnScreen(new Rect(0, 0, far.getWidth(), far.getHeight()), true);
                idle(1);
                break;
            case "type":
                // The field key ends at the first '='; a line without '=' fails with
                // StringIndexOutOfBoundsException.
                int eq = arg.indexOf('=');
                View field = find(arg.substring(0, eq).trim());
                if (field == null)
                    throw new IllegalStateException("no field " + arg);
                // The key may name a container; the first visible EditText inside it is typed
                // into.
                EditText edit = field instanceof EditText ? (EditText) field : first(field, EditText.class);
                if (edit == null)
                    throw new IllegalStateException("no field " + arg);
                onScreen(edit, arg);
                // Focus comes first, so focus listeners run before the text changes, as when a
                // user taps into the field.
                edit.requestFocus();
                String text = arg.substring(eq + 1).trim();
                // code:EMAIL is replaced by the last code mailed to that address; any other text
                // is set as written.
                edit.setText(text.startsWith("code:") ? mailedCode(text.substring(5)) : text);
                idle(1);
                break;
            case "go":
                View box = find(arg);
                // Unlike type, go does not check that the field is on the screen.
                EditText input = box instanceof EditText ? (EditText) box : box == null ? null : first(box, EditText.class);
                if (input == null)
                    throw new IllegalStateException("no field " + arg);
                // onEditorAction is the path the keyboard's Go key takes to the field's editor
                // action listener.
                input.onEditorAction(EditorInfo.IME_ACTION_GO);
                idle(1);
                break;
            case "download": // the device's download manager fetches what the app enqueued (Robolectric's keeps the requests)
                ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
                // Ids 0 to 99 are tried. Ids with no request, or whose file already exists, are
                // skipped, so a repeated download step fetches only new requests.
                for (long id = 0; id < 100; id++) {
                    DownloadManager.Request request = downloads.getRequest(id);
                    File to = request == null ? null : new File(shadowOf(request).getDestination().getPath());
                    if (to == null || to.exists())
                        continue;
                    Request.Builder get = new Request.Builder().url(shadowOf(request).getUri().toString());
                    // The request's own headers are sent with the fetch.
                    shadowOf(request).getRequestHeaders().forEach(h -> get.header(h.first, h.second));
                    try (Response response = new OkHttpClient().newCall(get.build()).execute()) {
                        to.getParentFile().mkdirs();
                        // The body is written whatever the HTTP status.
                        Files.write(to.toPath(), response.body().bytes());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                break;
            case "pick": // the system's document picker: the user picks the file NAME of the Downloads folder
                // Takes the activity the app last started for a result and answers it with a file
                // Uri; the step fails if there is none or the file is missing.
                ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), arg);
                if (asked == null || !picked.exists())
                    throw new IllegalStateException("no picker open or no file " + picked);
                shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                idle(1);
                break;
            case "allow": // the user allows the app a permission (e.g. android.permission.CAMERA) in the system's dialog
                // Granted at once, with no idling afterwards; the app sees the grant when it next
                // checks.
                shadowOf(activity.getApplication()).grantPermissions(arg);
                break;
            case "scan": // the barcode scanner that the app started (a camera activity) reads CODE and hands it back
                ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
                // The started intent must carry the scanner's SCAN action, or the step fails.
                if (scanner == null || !"com.google.zxing.client.android.SCAN".equals(scanner.intent.getAction()))
                    throw new IllegalStateException("no scanner open");
                // The code comes back in the SCAN_RESULT extra of an OK result.
                shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", arg));
                idle(1);
                break;
            case "back":
                // Both the down and the up event go to the activity, as the hardware key sends
                // them.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                idle(1);
                break;
            case "wait":
                // Without an argument, waits five seconds; fractions such as 0.5 are allowed.
                idle(arg.isEmpty() ? 5 : Double.parseDouble(arg));
                break;
            case "until":
                // Wall-clock time, not Robolectric's clock, bounds the wait.
                long end = System.currentTimeMillis() + 30_000;
                while (find(arg) == null) {
                    if (System.currentTimeMillis() > end)
                        throw new IllegalStateException("not shown in 30 s: " + arg);
                    idle(0.2);
                    // follow inside the loop lets the awaited view appear in an activity started
                    // meanwhile.
                    follow();
                }
                // Half a second more, so the screen settles before the snapshot.
                idle(0.5);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + line);
        }
    }

    /** A finger reaches only what the screen shows: the view, shown, with a part of it inside its window. */
    static View onScreen(View view, String key) {
        // isShown needs the view and all its ancestors visible and attached; getGlobalVisibleRect
        // gives false when no part lies inside the window, e.g. when the view is scrolled out.
        if (view == null)
            throw new IllegalStateException("no view " + key);
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            throw new IllegalStateException("not on the screen: " + key);
        return view;
    }

    /** The app recreates its activity (sign-out, language): steps go on in the one it shows now. */
    void follow() {
        // Nothing changes while no activity is current, so steps keep the last one.
        if (ApplicationContextProvider.getCurrentActivity() != null)
            activity = ApplicationContextProvider.getCurrentActivity();
    }

    /** Runs the main looper while background work (network, sign-in) goes on, for the given seconds. */
    public static void idle(double seconds) {
        // The do-while runs the looper at least once, so idle(0) still delivers what is posted;
        // the length is real time, e.g. idle(1) makes about 20 rounds of idling plus a 50 ms
        // sleep.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** The last code that the sign-in stand-in mailed to this address (target/stand-in/mail.txt). */
    public static String mailedCode(String email) {
        String code = null;
        try {
            // All lines are read and the last match wins, so the newest code is used; the code is
            // the last space-separated word, e.g. "to EMAIL: code 123456" yields 123456. The
            // result is null if no mail matches.
            for (String mail : Files.readAllLines(new File("target/stand-in/mail.txt").toPath()))
                if (mail.startsWith("to " + email + ":"))
                    code = mail.substring(mail.lastIndexOf(' ') + 1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    /** The shown views of the activity's window and of the windows opened over it since, the topmost first. */
    List<View> shown() {
        List<View> all = new ArrayList<>();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View decor = activity.getWindow().getDecorView();
        // Windows listed before the activity's decor belong to older screens and are skipped; if
        // the decor is not listed, indexOf gives -1, every window is taken, and the decor is added
        // last.
        int first = Math.max(0, windows.indexOf(decor));
        // Iterating backwards puts the topmost window's views first, so a dialog's match wins over
        // one underneath it.
        for (int i = windows.size() - 1; i >= first; i--)
            collect(windows.get(i), all);
        if (!windows.contains(decor))
            collect(decor, all);
        return all;
    }

    /**
     * A shown view whose id name, text or hint is {@code key}; {@code A in B} is the A inside the view B (the drawer's,
     * a dialog's), {@code A near B} the A nearest around B (the menu button of one card).
     */
    public View find(String key) {
        // The whole key is tried as a plain name first, so a view whose text really is "x in y"
        // still matches.
        View view = find(key, shown());
        // lastIndexOf splits at the last separator: in "save in a in b", the outer view is "b",
        // and "save in a" is then matched plainly among its views. " in " is tried before " near
        // ".
        int in = key.lastIndexOf(" in "), near = key.lastIndexOf(" near ");
        if (view == null && in > 0) {
            View outer = find(key.substring(in + 4));
            List<View> inside = new ArrayList<>();
            if (outer != null)
                collect(outer, inside);
            // If B is not found, inside stays empty and the result is null.
            view = find(key.substring(0, in), inside);
        } else if (view == null && near > 0) {
            // Starts with B's own subtree and widens to each ancestor in turn, so the first match
            // is the A closest to B, e.g. the menu button of B's card rather than another card's.
            for (View v = find(key.substring(near + 6)); view == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                List<View> around = new ArrayList<>();
                collect(v, around);
                view = find(key.substring(0, near), around);
            }
        }
        return view;
    }

    View find(String key, List<View> all) {
        Resources res = activity.getResources();
        // Ids win over texts: the whole list is searched by id name first, and an id match returns
        // the view itself.
        for (View v : all) {
            if (v.getId() != View.NO_ID) {
                try {
                    // Ids made at runtime have no entry name and throw NotFoundException, which
                    // just skips that view.
                    if (key.equals(res.getResourceEntryName(v.getId())))
                        return v;
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
        for (View v : all) {
            // Text and hint match case-insensitively, and the match is widened to the view that
            // takes the tap.
            if (v instanceof TextView && (key.equalsIgnoreCase(String.valueOf(((TextView) v).getText()))
                    || key.equalsIgnoreCase(String.valueOf(((TextView) v).getHint()))))
                return clickable(v);
        }
        return null;
    }

    /** The view that takes a tap on v: its first clickable ancestor, or the row of a list (which clicks it as an item). */
    static View clickable(View v) {
        // Returns the first view, from v upwards, that is clickable or a direct child of a list,
        // so a label inside a button resolves to the button; with neither, v itself.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.isClickable() || p.getParent() instanceof AbsListView)
                return p;
        return v;
    }

    /**
     * Prints the subtree one view a line, indented by depth, with id, visibility, size, alpha and
     * text; snapshot calls it when start.debug is set.
     */
    static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + " alpha=" + v.getAlpha() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /**
     * Searches the visible views depth-first in preorder, v included, so the outermost match comes
     * first.
     */
    static <T> T first(View v, Class<T> type) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        for (View c : all)
            if (type.isInstance(c))
                return type.cast(c);
        return null;
    }

    static void collect(View v, List<View> out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // A static pager holds all its pages as shown views: only its current page is on screen.
        if (v.getParent() instanceof StaticViewPager && v != ((StaticViewPager) v.getParent()).getPageView(((StaticViewPager) v.getParent()).getCurrentItem()))
            return;
        // Parents are added before their children.
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    void snapshot(String step) throws IOException {
        // The step text becomes the file name, with each run of other characters replaced by '_';
        // e.g. shot 3 and "tap Sign in" give 03-tap_Sign_in.
        String name = String.format("%02d-%s", shot++, step.replaceAll("[^A-Za-z0-9]+", "_"));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Popups and dialogs: their windows over the activity's, where they stand.
        int[] at = new int[2];
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows after the activity's decor lie above it, and drawing them in list order puts
        // later windows over earlier ones.
        for (View window : windows.subList(windows.indexOf(root) + 1, windows.size())) {
            if (window.getVisibility() != View.VISIBLE)
                continue;
            // Each window is drawn at its screen position, so the picture shows it where the
            // device would.
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = texts();
        Files.write(new File(OUT, name + ".txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        if (System.getProperty("start.debug") != null) dump(root, "");
        System.out.println(name + ":\n" + texts);
    }

    /** The texts (or hints) of the shown text views, one a line. */
    public String texts() {
        // Same order as shown(), so the topmost window's texts come first.
        StringBuilder texts = new StringBuilder();
        for (View v : shown()) {
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t == null || t.length() == 0)
                    t = ((TextView) v).getHint();
                if (t != null && t.length() > 0)
                    texts.append(t).append('\n');
            }
        }
        return texts.toString();
    }
}
