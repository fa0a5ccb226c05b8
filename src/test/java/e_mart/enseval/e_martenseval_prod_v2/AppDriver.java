/*
 * Runs the app inside Robolectric and reports each screen it reaches. launch or open must come
 * first: it readies the process (clock, singleton reset, a Play services package, content
 * providers, service binders) and pushes the first ActivityController onto a stack whose head is
 * the visible screen. runUntilRest then alternates between advancing the main looper and handling
 * what the app asked for during that step: permission requests, started services, started
 * activities, finished activities and token broadcasts. It prints the screen text whenever it
 * changes. tap, type, enter, back, recreate, answer and callPage act on the topmost open dialog or
 * the activity at the head of the stack, and the next runUntilRest picks up whatever they set off.
 */
package e_mart.enseval.e_martenseval_prod_v2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import e_mart.enseval.e_martenseval_prod_v2.data.CacheManager;
import e_mart.enseval.e_martenseval_prod_v2.data.DatabaseManager;
import e_mart.enseval.e_martenseval_prod_v2.preference.AppPreferences;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric the way a device does: starts the launcher activity, lets the main
 * looper and the app's background work run, starts each activity the app starts, grants the
 * permissions it asks for, and prints what the screen shows each time it changes.
 */
public class AppDriver {
    /**
     * Used twice in each turn of runUntilRest: as the looper time advanced by idleFor, and as the
     * real time slept so background threads can progress.
     */
    private static final long STEP_MILLIS = 50;
    /**
     * Real-time quiet period: a turn with no handled event and no new screen text ends
     * runUntilRest once more than this has passed since the last change.
     */
    private static final long REST_MILLIS = 2000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Head is the top screen, since start pushes and every reader peeks; order below it is
     * back-stack order.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> screens = new ArrayList<>();
    /**
     * Keyed by the service's full class name, so a binder offered at launch and a later
     * startService reach the same instance; entries are never removed.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final String PLAY_SERVICES = "com.google.android.gms";
    private static final String TOKEN_REQUEST = "com.google.iid.TOKEN_REQUEST";
    /**
     * Identity set: getBroadcastIntents returns every broadcast sent so far on each turn, so this
     * keeps any one request from being answered twice.
     */
    private final Set<Intent> tokenRequests = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Fixed for the life of this driver, so every token reply it sends ends in the same suffix.
     */
    private final String installToken = UUID.randomUUID().toString();
    /**
     * getLastRequestedPermission keeps returning the same request object turn after turn, so
     * identity membership here makes each request granted and reported once.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final PrintStream out;
    /**
     * Starts empty; describe always begins with "== ", so the first screen always counts as a
     * change and is printed.
     */
    private String lastScreen = "";
    /**
     * Set only by type, and read by enter, so enter needs a type call before it.
     */
    private EditText lastField;
    /**
     * Number of toasts already reported, so describe appends a toast only once, on the turn after
     * it appears.
     */
    private int toasts;

    public AppDriver(PrintStream out) {
        this.out = out;
    }

    /** Starts the activity the manifest names as the launcher. */
    public AppDriver launch() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's wall clock, as the java.time/Calendar clock
        // Clears the static instance fields so these singletons are rebuilt for this test's
        // Application when the app next asks for them.
        forgetSingletons(AppPreferences.class, CacheManager.class);
        // Play services, providers and binders are set up before the launcher activity's onCreate
        // runs, so that code can already query providers and bind services.
        installPlayServices();
        createProviders();
        offerServiceBinders();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return this;
    }

    /** Opens a screen with the intent its caller in the app builds; as a new process when nothing runs yet. */
    public AppDriver open(Intent intent) {
        // An empty stack means no screen is running, either because nothing has been opened yet or
        // because every activity has finished. Only then is the process setup repeated; otherwise
        // the running singletons and services stay as they are.
        if (stack.isEmpty()) {
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            forgetSingletons(AppPreferences.class, CacheManager.class);
            installPlayServices();
            createProviders();
            offerServiceBinders();
        }
        // An intent without a component is passed on unchanged, and start then only prints it as
        // leaving the app.
        start(intent.getComponent() == null ? intent : intent.setPackage(app.getPackageName()));
        return this;
    }

    /** The state that a login and a chosen ship-to leave: the profile row and the ship-to, permissions granted. */
    public static void signedIn(String username, String shipto) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the Application shadow, so the app's permission checks pass and no request
        // needs answering.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        DatabaseManager database = new DatabaseManager(app);
        ContentValues profile = new ContentValues();
        profile.put("username", username);
        // The same customer number goes into both rows, linking the profile to its ship-to row.
        profile.put("custno", "100001");
        profile.put("shipto", shipto);
        database.insert("tProfil", profile);
        ContentValues row = new ContentValues();
        row.put("shipto_id", shipto);
        row.put("cust_id", "100001");
        row.put("p_type", "SHIP_TO");
        database.insert("tShipto", row);
        // Closed so the app's own DatabaseManager reads the committed rows afresh.
        database.close();
    }

    /** Runs until nothing on the screen has changed for a while, or until maxMillis have passed. */
    public AppDriver runUntilRest(long maxMillis) {
        // Both limits are in real time. Each turn sleeps about STEP_MILLIS on top of its work, so
        // maxMillis 10000 gives at most about 200 turns.
        long end = System.currentTimeMillis() + maxMillis;
        long restSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Runs every main-looper task due within the next 50 ms of looper time and moves the
            // looper clock forward by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            if (current() != null) {
                computeScroll(current().getWindow().getDecorView()); // as each frame does: drawers and scrollers move
            }
            // Non-short-circuit | runs all five handlers on every turn, so a granted permission
            // doesn't delay the activity or service started in the same step to a later turn.
            boolean moved = grantRequestedPermissions() | runStartedServices() | followStartedActivities()
                    | dropFinishedActivities() | answerTokenRequests();
            String screen = describe();
            // Any handled event or new text restarts the quiet period, even when the printed text
            // stays the same.
            if (moved || !screen.equals(lastScreen)) {
                restSince = System.currentTimeMillis();
                if (!screen.equals(lastScreen)) {
                    lastScreen = screen;
                    screens.add(screen);
                    out.println(screen);
                }
            } else if (System.currentTimeMillis() - restSince > REST_MILLIS) {
                break;
            }
            sleep(STEP_MILLIS);
        }
        return this;
    }

    /** Clicks the visible view showing this text, in the topmost dialog first, as a person would. */
    public AppDriver tap(String text) {
        View view = null;
        List<Dialog> dialogs = openDialogs();
        // Shown dialogs are searched from the last one back to the first, then the activity, so a
        // dialog's button wins over a same-named view behind it.
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            view = find(dialogs.get(i).getWindow().getDecorView(), text);
        }
        if (view == null && current() != null) {
            view = find(current().getWindow().getDecorView(), text);
        }
        if (view == null && current() != null) {
            // Last resort: the text is taken as a resource id name, so a view without text can be
            // tapped by its id.
            view = current().getWindow().getDecorView().findViewById(
                    app.getResources().getIdentifier(text, "id", app.getPackageName()));
        }
        if (view == null) {
            // Includes the last printed screen so a failing test shows what was visible.
            throw new AssertionError("No visible \"" + text + "\" on the screen:\n" + lastScreen);
        }
        out.println("> tap \"" + text + "\"");
        click(view);
        return this;
    }

    /** As a finger does: the view if it takes clicks, else the list row or the clickable view it lies in. */
    private static void click(View view) {
        // The loop only runs while the tapped view itself is not clickable. It walks up from that
        // view, stops at the first one that sits directly in an AdapterView (an item click at its
        // row position) or has a click listener, and otherwise falls back to performClick on the
        // tapped view.
        for (View v = view; !view.isClickable() && v != null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Presses the back button. */
    public AppDriver back() {
        out.println("> back");
        // Finishing the activity here doesn't change the stack; the next runUntilRest turn removes
        // it in dropFinishedActivities.
        current().onBackPressed();
        return this;
    }

    /** As the system does on a rotation: the top screen is destroyed and made again from its saved state. */
    public AppDriver recreate() {
        out.println("> recreate");
        // Acts on the controller rather than the activity so the controller follows the new
        // instance that current() then returns.
        stack.peek().recreate();
        return this;
    }

    /** Types into the visible text field whose hint or id name is given. */
    public AppDriver type(String hintOrId, String text) {
        EditText field = null;
        List<Dialog> dialogs = openDialogs();
        // Same order as tap: shown dialogs from the last one back, then the activity. Unlike tap,
        // there is no search by visible text.
        for (int i = dialogs.size() - 1; i >= 0 && field == null; i--) {
            field = findField(dialogs.get(i).getWindow().getDecorView(), hintOrId);
        }
        if (field == null) {
            field = findField(current().getWindow().getDecorView(), hintOrId);
        }
        if (field == null) {
            throw new AssertionError("No field \"" + hintOrId + "\" on the screen:\n" + lastScreen);
        }
        out.println("> type \"" + text + "\" into " + hintOrId);
        // setText replaces the whole content at once, without key events, but text watchers still
        // see the change.
        field.setText(text);
        lastField = field;
        return this;
    }

    /** Presses the keyboard's action key (search, done) on the field typed into last. */
    public AppDriver enter() {
        out.println("> enter");
        // The mask keeps only the action part of imeOptions, for example IME_ACTION_SEARCH when
        // flags are also set, or 0 (unspecified) when the field names no action.
        lastField.onEditorAction(lastField.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        return this;
    }

    /** The activity on top, or null when the app has closed. */
    public Activity current() {
        // get() returns the controller's current instance, which recreate replaces.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Every screen printed so far. */
    public List<String> screens() {
        return screens;
    }

    /** The screen printed last. */
    public String lastScreen() {
        // Needs at least one printed screen, since an empty list makes the index -1.
        return screens.get(screens.size() - 1);
    }

    /** The rows a query gives on the app's database. */
    public static List<Map<String, String>> rows(String query) {
        // Opens its own connection for each query and closes it, so it can run before launch or
        // between steps.
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        List<Map<String, String>> rows = database.queryToMaps(query);
        database.close();
        return rows;
    }

    private void start(Intent intent) {
        // Permission dialogs are not run as activities; grantRequestedPermissions answers the
        // request directly instead.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return;
        }
        // Implicit intents and components of other packages are only printed, which keeps the
        // stack to this app's own activities.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            out.println("> opens outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The app starts a class that isn't there: " + intent, e);
        }
        // The covered screen gets pause and stop, as on a device. A screen that is already
        // finishing skips them and is torn down by dropFinishedActivities.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        // setup() takes the new activity through create, start, post-create and resume and makes
        // it visible before it becomes the head.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private boolean followStartedActivities() {
        boolean moved = false;
        Intent next;
        // getNextStartedActivity removes each intent as it returns it. Draining them in order
        // means an activity that starts another in onCreate is followed within the same turn.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
            moved = true;
        }
        return moved;
    }

    /** A new process: the app's singletons made by earlier tests in this JVM hold their old Application. */
    private static void forgetSingletons(Class<?>... types) {
        try {
            for (Class<?> type : types) {
                // Each class given must declare a static field named exactly "instance"; otherwise
                // the lookup fails with an AssertionError.
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** As the system does when the app's process starts: the manifest's content providers first. */
    private void createProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // The providers array is null when the manifest declares none, hence the empty array.
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                // create(info) attaches the manifest's ProviderInfo (authority and the rest)
                // before the provider's onCreate runs.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** As the system does for bindService: each of the app's services hands over its own binder. */
    private void offerServiceBinders() {
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                // Every declared service is created and bound up front, whether or not the app
                // ever binds it, and onBind gets a plain intent naming only its class.
                Intent intent = new Intent().setClassName(app, info.name);
                ServiceController<? extends Service> controller = service(info.name, intent);
                IBinder binder = controller.get().onBind(intent);
                // A service whose onBind returns null is left unregistered, so binding to it gets
                // no connection.
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            intent, new ComponentName(app, info.name), binder);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** As the system does: one running instance per service, which both bindService and startService reach. */
    private ServiceController<? extends Service> service(String name, Intent intent) throws ClassNotFoundException {
        if (!services.containsKey(name)) {
            // The intent counts only when the instance is first built; later calls reuse that
            // instance whatever intent they carry.
            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
        }
        return services.get(name);
    }

    /**
     * Stand-in for Google Play services, which a device has and this host doesn't: its instance-ID
     * service answers Firebase's token requests with this install's token (not Firebase's servers).
     */
    private void installPlayServices() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The package declares the c2dm SEND permission as granted, and its receiver takes
        // TOKEN_REQUEST broadcasts, so the Firebase client finds somewhere to send its token
        // requests.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = PLAY_SERVICES;
        playServices.versionCode = 1;
        playServices.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        playServices.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        packages.installPackage(playServices);
        ComponentName instanceIds = new ComponentName(PLAY_SERVICES, PLAY_SERVICES + ".iid.InstanceIdReceiver");
        packages.addReceiverIfNotPresent(instanceIds);
        packages.addIntentFilterForReceiver(instanceIds, new IntentFilter(TOKEN_REQUEST));
    }

    private boolean answerTokenRequests() {
        boolean moved = false;
        for (Intent request : shadowOf(app).getBroadcastIntents()) {
            // Set.add is false for a request answered on an earlier turn, which keeps the reply to
            // one per broadcast.
            if (TOKEN_REQUEST.equals(request.getAction()) && tokenRequests.add(request)) {
                Message reply = Message.obtain();
                // The token is the request's "kid" extra followed by installToken; a request
                // without "kid" gets "null" before the UUID.
                reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                        .putExtra("registration_id", request.getStringExtra("kid") + installToken);
                try {
                    ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
                out.println("> Play services: token for this install");
                moved = true;
            }
        }
        return moved;
    }

    private boolean runStartedServices() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Started services without an explicit component are skipped without being printed.
            if (next.getComponent() == null) {
                continue;
            }
            out.println("> service " + next.getComponent().getShortClassName());
            try {
                // The shared instance gets onStartCommand with this intent, flags 0 and start id 1
                // on every start.
                service(next.getComponent().getClassName(), next).withIntent(next).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("The app starts a service that isn't there: " + next, e);
            }
            moved = true;
        }
        return moved;
    }

    private boolean dropFinishedActivities() {
        boolean moved = false;
        // Collected first and removed afterwards, because removing from the ArrayDeque while
        // iterating it would fail.
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().isFinishing()) {
                finished.add(controller);
            }
        }
        for (ActivityController<? extends Activity> controller : finished) {
            // Only the top activity is still resumed, so only it is paused before stop and
            // destroy. The ones below were already paused and stopped by start.
            boolean wasTop = controller == stack.peek();
            stack.remove(controller);
            if (wasTop) {
                controller.pause();
            }
            controller.stop().destroy();
            moved = true;
            if (wasTop && !stack.isEmpty()) {
                // The screen uncovered by the removal comes back through restart and resume, the
                // way a back-stack return does.
                stack.peek().restart().resume();
            }
        }
        return moved;
    }

    private boolean grantRequestedPermissions() {
        boolean moved = false;
        // Copied, because onRequestPermissionsResult may start or finish activities while this
        // loop runs.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            ShadowActivity shadow = shadowOf(controller.get());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                // Granted on the Application first, so checks made inside the callback agree with
                // the reported results.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as allowed.
                int[] results = new int[request.requestedPermissions.length];
                out.println("> allow " + String.join(", ", request.requestedPermissions));
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                moved = true;
            }
        }
        return moved;
    }

    private String describe() {
        StringBuilder text = new StringBuilder();
        Activity activity = current();
        // The heading is the top activity's class name, or a closed marker once the stack is
        // empty.
        text.append("== ").append(activity == null ? "(the app has closed)" : activity.getClass().getSimpleName());
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), text);
        }
        for (Dialog dialog : openDialogs()) {
            text.append("\n  [dialog]");
            texts(dialog.getWindow().getDecorView(), text);
        }
        // Only the latest toast is shown, so when two toasts appear in one step just the second
        // one is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            text.append("\n  [toast] ").append(ShadowToast.getTextOfLatestToast());
        }
        return text.toString();
    }

    private static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        // The shown list still holds dismissed dialogs, so only those still showing count. Their
        // order is the order tap and type search from the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                open.add(dialog);
            }
        }
        return open;
    }

    private static void texts(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree, because the recursion below is
        // skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextInputLayout with a hint prints the hint in brackets and still recurses, so its
        // field's typed text follows on its own line.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            text.append("\n  [").append(((TextInputLayout) view).getHint()).append("]");
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText();
            // An empty field prints its hint in brackets; an empty plain TextView prints nothing.
            if (shown.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text.append("\n  ").append("[").append(textView.getHint()).append("]");
            } else if (shown.length() > 0) {
                // Text is trimmed and inner line breaks become " / ", so each view takes exactly
                // one line.
                text.append("\n  ").append(shown.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }

    private static View find(View view, String text) {
        // isShown also checks every ancestor, so text inside a hidden container is never matched.
        if (!view.isShown()) {
            return null;
        }
        // The visible text is trimmed and must then equal the given text exactly, including case.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order: the first match is returned even when a later one
                // matches as well.
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findField(View view, String hintOrId) {
        // A matching TextInputLayout returns its inner EditText, which can be null when the layout
        // holds no field.
        if (view instanceof TextInputLayout && view.isShown() && ((TextInputLayout) view).getHint() != null
                && hintOrId.contentEquals(((TextInputLayout) view).getHint())) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            boolean byHint = field.getHint() != null && hintOrId.contentEquals(field.getHint());
            // The id is compared by its resource entry name, such as "username" for R.id.username,
            // not by its number.
            boolean byId = view.getId() != View.NO_ID
                    && hintOrId.equals(view.getResources().getResourceEntryName(view.getId()));
            if (view.isShown() && (byHint || byId)) {
                return field;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findField(group.getChildAt(i), hintOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void computeScroll(View view) {
        // Nothing is drawn in this environment, so this call moves Scroller-driven positions on to
        // the current looper time.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which makes later sleeps return at once, so the loop
            // runs faster instead of hanging.
            Thread.currentThread().interrupt();
        }
    }

    /** As the page's script does: calls method() of the JavaScript interface that the screen's WebView offers under name. */
    public AppDriver callPage(String name, String method) {
        out.println("> page calls " + name + "." + method + "()");
        // Uses the first WebView found depth-first in the top activity.
        android.webkit.WebView webView = findWebView(current().getWindow().getDecorView());
        // Gets the object the app registered with addJavascriptInterface under this name.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        try {
            // getMethod finds only public methods without parameters, and the call runs on the
            // test thread rather than a WebView thread.
            bridge.getClass().getMethod(method).invoke(bridge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** As the gallery or camera app does: answers the current screen's last request that went outside the app. */
    public AppDriver answer(int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(current());
        // getNextStartedActivityForResult takes the request off the shadow's list, so each one can
        // be answered only once.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        out.println("> answer " + request.intent.getAction() + " with " + data);
        // receiveResult finds the request code recorded with this intent and delivers it, with
        // resultCode and data, to onActivityResult.
        shadow.receiveResult(request.intent, resultCode, data);
        return this;
    }
}
