/*
 * Hosts real screens under Robolectric and drives them as a user would. Screen builds an activity
 * and gets view models from the component Hilt built for the application. views, nodes and texts
 * walk classic views and Compose semantics across every window, while click, tap and type act only
 * on elements a finger could reach. Every wait goes through waitFor, which pumps the main looper,
 * unsticks Compose's dispatcher, forces Compose layout and rethrows any crash held in crashes.
 * startLocalApi must run before the application builds its component: it aims the base URL at a
 * local server and clears statics left by an earlier test in the same JVM.
 */
package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A screen host and the Hilt view-model factory the program's component gives an activity (as HiltViewModelFactory does). */
class Screen {
    /**
     * The activity is created only, not started or resumed; view models and screens attach to it.
     */
    val host: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
    private val factory: ViewModelProvider.Factory = run {
        // SavedStateHandleHolder's constructor is not public, so reflection opens it and calls it
        // with null creation extras.
        val holder = SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java).apply { isAccessible = true }.newInstance(null)
        // The application's singleton component is the root from which the retained and activity
        // components are built, as for a real activity.
        val app = (host.application as GeneratedComponentManagerHolder).generatedComponent()
        // The nested entry point is looked up by name, and its retainedComponentBuilder method is
        // invoked on the application component.
        val entry = Class.forName("dagger.hilt.android.internal.managers.ActivityRetainedComponentManager\$ActivityRetainedComponentBuilderEntryPoint")
        val retained = (entry.getMethod("retainedComponentBuilder").invoke(app) as ActivityRetainedComponentBuilder).savedStateHandleHolder(holder).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint).activityComponentBuilder().activity(host).build()
        // The factory-factory keeps the set of view-model keys and the ViewModelComponentBuilder
        // in private fields. field() reads the first declared field whose type fits, so each type
        // must occur in exactly one field.
        val ff = (activity as DefaultViewModelFactories.ActivityEntryPoint).hiltInternalFactoryFactory
        fun <T> field(type: Class<T>) = ff.javaClass.declaredFields.first { type.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(ff) as T
        // HiltViewModelFactory builds Hilt view models through the component and passes other
        // types to the activity's default factory.
        @Suppress("UNCHECKED_CAST")
        HiltViewModelFactory(field(Map::class.java) as Map<Class<*>, Boolean>, host.defaultViewModelProviderFactory, field(ViewModelComponentBuilder::class.java))
    }

    /**
     * A provider keyed on the activity returns the same instance for a type on repeated calls, so
     * a test and the screen share one model.
     */
    fun <T : ViewModel> vm(type: Class<T>): T = ViewModelProvider(host, factory)[type]

    /** Signs in with e-mail through the app's own sign-in screen model. */
    fun signIn(email: String) {
        val auth = vm(account2.AuthenticationViewModel::class.java)
        // The password is the one Api.signUp registers on the local server.
        auth.viewState.doLogin(email, "secret123")
        // The wait ends only once the account state reports a logged-in user, so later calls run
        // as that user.
        waitFor { auth.viewState.accountState.value is account2.AuthViewState.AuthState.UserLoggedIn }
    }

    /** A singleton of the program's component, by its field there (for a view model a test builds with one part swapped). */
    @Suppress("UNCHECKED_CAST")
    fun <T> single(field: String): T {
        val component = (host.application as GeneratedComponentManagerHolder).generatedComponent()
        // The component's field holds a provider, and calling its get() returns the singleton,
        // building it on first use.
        val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as T
    }

    /** What the program's component makes anew on each call of its factory method [method] (no field holds it). */
    @Suppress("UNCHECKED_CAST")
    fun <T> made(method: String): T {
        val component = (host.application as GeneratedComponentManagerHolder).generatedComponent()
        // The method is invoked with no arguments, so it must be a factory method that takes none;
        // each call gives a new instance.
        return component.javaClass.getDeclaredMethod(method).apply { isAccessible = true }.invoke(component) as T
    }
}

/** [v] and every view under it. */
fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

/** Whether [lower] lies wholly under [upper] on screen, both laid out with a height: neither covers the other. */
fun below(upper: View, lower: View): Boolean {
    // getLocationOnScreen fills x and y, and only y (index 1) is kept for each view.
    val (u, l) = listOf(upper, lower).map { IntArray(2).also(it::getLocationOnScreen)[1] }
    // Zero height counts as not laid out, so such a view never passes. Example: upper at y 100
    // with height 50 ends at 150, so lower at y 150 is below it and lower at y 149 is not.
    return upper.height > 0 && lower.height > 0 && u + upper.height <= l
}

/** The Compose semantics nodes drawn under [root]. */
fun nodes(root: View) = views(root).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

/** What [root] shows: Compose texts and field contents, and its text views' texts (with [onlyShown], of the text views shown only). */
fun texts(root: View, onlyShown: Boolean = false) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) } +
    views(root).filterIsInstance<TextView>().filter { !onlyShown || it.isShown }.map { it.text.toString() }

/** The Compose semantics nodes of every window shown, the topmost first. */
fun nodes(): List<SemanticsNode> = windows().asReversed().flatMap { nodes(it) }

/** What every window shows (of their text views, those shown). */
fun texts(): List<String> = windows().flatMap { texts(it, onlyShown = true) }

/** Whether [n] has an area and its centre lies inside the window of [root], where a finger can touch it (its bounds not cut to the window). */
fun reachable(n: SemanticsNode, root: View) = n.size.width > 0 && n.size.height > 0 &&
    (n.positionInWindow + Offset(n.size.width / 2f, n.size.height / 2f)).let { it.x in 0f..root.rootView.width.toFloat() && it.y in 0f..root.rootView.height.toFloat() }

/**
 * Whether a finger reaches [n] under [root], once what lies outside the window comes in: one in a scrolling parent is first swiped
 * toward the window's middle, one sliding in (a sheet) is awaited.
 */
private fun scrolledIn(n: SemanticsNode, root: View) = reachable(n, root) || run {
    // Finds the nearest ancestor that can scroll and scrolls it by the gap between the node's
    // centre and the window's middle; a 100-high node at y 1950 in a 1000-high window is scrolled
    // by 2000 − 500 = 1500.
    if (n.size.height > 0) generateSequence(n.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
        ?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, n.positionInWindow.y + n.size.height / 2f - root.rootView.height / 2f) }
    // frames keeps stepping the clock until a fresh copy of the node, found by id because
    // positions change, is reachable; on timeout frames throws, and runCatching turns that into
    // false.
    runCatching { frames { nodes(root).firstOrNull { it.id == n.id }?.let { reachable(it, root) } == true } }.isSuccess
}

/** Taps [v], as a finger on its centre does: it must be shown there, inside its window. */
fun click(v: View) {
    // The centre in window coordinates is where a touch would land.
    val (x, y) = IntArray(2).also(v::getLocationInWindow).let { it[0] + v.width / 2 to it[1] + v.height / 2 }
    // The bounds are inclusive, so a centre lying exactly on the right or bottom edge still
    // passes.
    check(v.isShown && x in 0..v.rootView.width && y in 0..v.rootView.height) { "$v is not shown inside its window" }
    v.performClick()
}

/** Taps the first clickable element under [root] that [pick] chooses, as a touch on it does (it must lie inside the window). */
fun tap(root: View, pick: (SemanticsNode) -> Boolean) =
    nodes(root).first { SemanticsActions.OnClick in it.config && pick(it) }.also { check(scrolledIn(it, root)) { "${it.config} lies outside the window" } }
        .config[SemanticsActions.OnClick].action!!.invoke()

/** Taps the clickable element under [root] that shows [text] or is tagged so. */
fun tap(root: View, text: String) = tap(root) { n ->
    n.config.getOrNull(SemanticsProperties.TestTag) == text || n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

/** Once an enabled element of the windows shown (the topmost first) shows [text], runs its [action] with [run]. */
fun <T : Function<Boolean>> act(text: String, action: SemanticsPropertyKey<AccessibilityAction<T>>, run: (T) -> Unit) = waitFor {
    // The topmost window is searched first, so a dialog's element wins over one with the same text
    // underneath it. Disabled nodes are skipped, and a false result keeps waitFor polling until a
    // match appears.
    windows().asReversed().firstNotNullOfOrNull { w -> nodes(w).firstOrNull { n -> action in n.config && SemanticsProperties.Disabled !in n.config &&
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }?.also { check(scrolledIn(it, w)) { "$text lies outside the window" } } }
        ?.let { run(it.config[action].action!!); true } == true
}

/** Taps the enabled element of the windows shown, the topmost first, that shows [text], once it shows. */
fun tap(text: String) = act(text, SemanticsActions.OnClick) { it() }

/** Types [value] in the enabled field of the windows shown, the topmost first, labelled [label], once it shows. */
fun type(label: String, value: String) = act(label, SemanticsActions.SetText) { it(AnnotatedString(value)) }

/**
 * Compose's main dispatcher (AndroidUiDispatcher.Main) is a static that outlives a test: the message or frame it had posted when
 * Robolectric reset the main looper never comes, while its flags still say posted, and no composition recomposes again. Once the
 * looper has run what is due, a dispatch still marked posted (or a frame with nothing scheduled) is such a one: it posts them anew.
 */
private fun composeDispatcher() {
    // The Main context's ContinuationInterceptor element is the AndroidUiDispatcher instance
    // itself.
    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // Both flags are private fields, read and written through reflection.
    val (trampoline, frame) = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").map { AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true } }
    val main = shadowOf(Looper.getMainLooper())
    // && binds tighter than ||: a trampoline flag still set once the looper is idle always counts
    // as lost, while a frame flag counts only when nothing is scheduled on the looper.
    if (trampoline.getBoolean(ui) || frame.getBoolean(ui) && main.nextScheduledTaskTime == Duration.ZERO) {
        trampoline.setBoolean(ui, false)
        frame.setBoolean(ui, false)
        // With both flags cleared, dispatching an empty task makes the dispatcher post again.
        ui.dispatch(EmptyCoroutineContext, Runnable {})
    }
}

/** The windows shown (an activity's, then its dialogs'), the topmost last. */
fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

/** Exceptions no thread caught (on a device, the app's crash): a test fails with the first. */
private val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

/**
 * Runs the main looper until [done] holds (background work of the app's streams lands there), for up to 15 s. Robolectric marks
 * no window visible, so it draws no frame, and Compose measures new content of a root that keeps its size (a list that loads
 * after the screen's first layout) only when drawing it: each round lays out the windows' Compose roots as a drawn frame does,
 * after freeing Compose's dispatcher if an earlier test left it stuck.
 */
fun waitFor(done: () -> Boolean) {
    // The 15 s limit is wall-clock time, not the looper's clock.
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        // idle() runs everything due on the main looper at this moment.
        shadowOf(Looper.getMainLooper()).idle()
        composeDispatcher()
        // Measures and lays out every Compose root of every window, as a drawn frame would.
        WindowManagerGlobal.getInstance().windowViews.flatMap { views(it) }.filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
        // The first crash fails the test, and the list is cleared first so the same crash does not
        // also fail the next test.
        crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("the app crashed", it) }
        // done is checked after the pumping, so it sees what this round changed.
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The pause gives background threads time to post their results before the next round.
        Thread.sleep(20)
    }
}

/** Runs frames 16 ms at a time until [done] holds (a screen with an endless animation, Robolectric's choreographer paused). */
fun frames(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }

/** A test's rule for screens with endless animations: Robolectric's choreographer paused (frames run only as [frames] steps the clock), then resumed. */
class PausedFrames : org.junit.rules.ExternalResource() {
    /**
     * While paused, frames run only when the clock moves, which frames() does 16 ms at a time.
     */
    override fun before() = ShadowChoreographer.setPaused(true)
    override fun after() = ShadowChoreographer.setPaused(false)
}

/** Starts the local API stand-in and points the app's base-URL setting at it (before a test's application builds its component). */
fun startLocalApi(): Api {
    // Port 0 lets the server choose a free port, and the URL ends in a slash as a Retrofit base
    // URL must.
    val base = "http://127.0.0.1:${localapi.LocalApiServer.start(0)}/"
    System.setProperty("raldevio.api.url", base)
    resetProcess()
    // A thread's uncaught exception goes into crashes instead of ending the process, so waitFor
    // can fail the test with it.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    // Robolectric's log output goes to the console.
    org.robolectric.shadows.ShadowLog.stream = System.out
    return Api(base)
}

/**
 * Each test starts the application anew in one JVM: the named Firebase apps the last start made go, as with a new process, and so does
 * material's SnackbarManager (a static): a snackbar it still holds as shown on a destroyed screen (whose hiding was posted to the looper
 * Robolectric resets) would make the next test's first snackbar wait as next, held only weakly, so that a GC can drop it unseen. So
 * does the locale the payments SDK's screens remember (a static), which they would take over the next test's device locale.
 * So does Braze's instance (a static bound to the last start's application), once its work in hand is done: a preferences write of its
 * single worker (changeUser's) caught by Robolectric's reset of QueuedWork waits forever, and so does every later start's
 * Braze.getCurrentUser, queued behind it. The next start makes Braze anew with its requests mocked: its outboundNetworkRequestsOffline
 * only pauses its timed sync, while what it sends at once (a session start, changeUser) still goes to its real endpoint.
 */
fun resetProcess() {
    com.google.firebase.FirebaseApp.clearInstancesForTest()
    // Passing null clears the locale those screens remember.
    app.locale.LocaleContextWrapper.storeLocale(null)
    // Clearing the static instance field makes the next access create a new manager.
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    val braze = com.braze.Braze.Companion
    fun sdk(member: String) = braze.javaClass.getMethod("$member\$android_sdk_base_release").invoke(braze)
    sdk("stopInstance") // cancels Braze's jobs, those of its worker (bo.app.ic) included; those running end as they may
    // Joining the children of both scopes waits until every job that stopInstance cancelled has
    // ended, before the instance is cleared.
    runBlocking { listOf(com.braze.coroutine.BrazeCoroutineScope, Class.forName("bo.app.ic").getField("a").get(null) as CoroutineScope)
        .flatMap { it.coroutineContext.job.children }.forEach { it.join() } }
    sdk("clearInstance")
    // The next start creates Braze with its network requests mocked and its events dropped.
    braze.enableMockNetworkRequestsAndDropEventsMode()
}

/** Plain JSON calls to the local API stand-in, to set up what a test starts from (accounts, booked purchases). */
class Api(private val base: String) {
    private val http = OkHttpClient()
    /**
     * signUp sets the token, and every later call sends it as a header.
     */
    var token: String? = null

    /**
     * A status outside 2xx fails with the path and code; use closes the response even when the
     * check throws.
     */
    fun call(method: String, path: String, json: String? = null): String = http.newCall(Request.Builder().url(base + path)
        .method(method, json?.toRequestBody("application/json".toMediaType())).apply { token?.let { header("X-Raldevio-Token", it) } }.build())
        .execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; it.body!!.string() }

    /**
     * Takes the first value of the key anywhere in the JSON, nested or not, quoted or not, up to
     * the next quote, comma or closing brace: for {"id":42,"x":1} the key id gives 42.
     */
    fun field(json: String, name: String) = Regex("\"$name\":\"?([^\",}]+)").find(json)!!.groupValues[1]

    fun signUp(email: String) {
        // Both the token and the user id come from the sign-up response, and the token authorises
        // the bookings that follow.
        val out = call("POST", "auth/signup", """{"first_name":"Ana","last_name":"Roy","email":"$email","password":"secret123"}""")
        token = field(out, "token")
        userId = field(out, "user_id")
    }

    var userId: String? = null

    /** Books [trip] for [passengers] adults with an accepted payment (with [cfar], the cart's "Cancel for any reason" add-on; with [discount], that code; with [credits], the signed-up user's credits redeemed: refund credits first, then go credits); returns the purchase id and uuid. */
    fun book(trip: String, passengers: Int = 1, cfar: Boolean = false, discount: String? = null, credits: Boolean = false): Pair<Long, String> {
        // The cart is created first, and every later step addresses it by its id.
        val cart = field(call("POST", "carts", """{"user_currency":"CAD"}"""), "id")
        // For 2 passengers this gives two adult entries with ids 1 and 2, each with its number
        // added to the first name.
        val pax = (1..passengers).joinToString(",") { """{"id":"$it","category":"adult","first_name":"Ana$it","last_name":"Roy"}""" }
        call("POST", "carts/$cart/trips", """{"trip_id":"$trip","passengers":[$pax]}""")
        // Add-ons, discount code and credit redemption all go onto the cart before the purchaser
        // is set and the purchase is made.
        if (cfar) call("POST", "carts/$cart/ancillaries/cfar", "{}")
        discount?.let { call("POST", "carts/$cart/discount", """{"discount_code":"$it"}""") }
        if (credits) call("POST", "carts/$cart/redeem", "{}")
        call("PUT", "carts/$cart/purchaser", """{"purchaser":{"email":"ana@example.com","first_name":"Ana","last_name":"Roy"}}""")
        // Payments are accepted only for this one purchase, and acceptance is switched off again
        // right after it.
        localapi.LocalApiServer.setPaymentsAccepted(true)
        val p = call("POST", "purchases", """{"cart_id":"$cart","payment":{}}""")
        localapi.LocalApiServer.setPaymentsAccepted(false)
        // The purchase id is parsed as a number, and the uuid is kept as text.
        return field(p, "purchase_id").toLong() to field(p, "purchase_uuid")
    }
}

/** Google Play services present (this host has none): a test's `@Config(shadows = [PlayServicesPresent::class])`. */
@org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailability::class)
class PlayServicesPresent {
    /**
     * While this shadow is active, Robolectric calls it in place of the real method, so
     * availability always reports SUCCESS.
     */
    @org.robolectric.annotation.Implementation
    fun isGooglePlayServicesAvailable(context: android.content.Context) = com.google.android.gms.common.ConnectionResult.SUCCESS
}
