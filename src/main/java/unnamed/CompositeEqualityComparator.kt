/*
 * Implements many single-method callback interfaces in one class that holds one captured object in
 * comparators and an integer index. Each callback casts comparators to the type it expects, and
 * where one interface method has several branches, index picks the branch. An instance must be
 * built with a comparators value that matches the callback it will serve, or the cast fails with
 * ClassCastException. The largest branch, d with index 0, wires up Firebase Crashlytics from a
 * component container: it reads dependencies, builds workers, file store, arbiter, id manager and
 * proxies, gathers build ids from resources, reads package version data, and starts loading
 * settings before it returns the instance. Most other callbacks forward straight to a member of
 * the captured object or to a static helper that takes it.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.splashscreen.SplashScreen
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.platforminfo.UserAgentPublisher
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.firebase.sessions.api.FirebaseSessionsDependencies

import de.quadato.common.types.Comparator
import de.quadato.common.types.Comparators
import de.quadato.common.types.EqualityComparator
import de.quadato.common.types.Predicate
import de.quadato.common.types.Selector
import de.quadato.common.util.StringUtil
import de.quadato.iotapi.location.Address
import de.quadato.iotapi.location.BuildingNode
import de.quadato.iotapi.notifications.NotificationOrigin
import de.quadato.iotapi.notifications.NotificationType
import de.quadato.smokerapp.core.model.ViewModel
import de.quadato.smokerapp.core.model.converter.BuildingMapViewBindingAdapter
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView
import de.quadato.smokerapp.dialog.filternotificationeventsdialog.NotificationEventsFilteredListener
import de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData

import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback implementation; [index] selects which behaviour runs on [comparators].
 */
public class CompositeEqualityComparator(
    @JvmField public val comparators: Any?,
    @JvmField public val index: Int
) : ComponentFactory<Any?>, InputConnectionCompat.OnCommitContentListener,
    SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand, CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    SplashScreen.KeepOnScreenCondition, EqualityComparator<Any?>,
    Predicate<Any?>, NotificationEventsFilteredListener, Selector<Any?, Any?> {

  /**
   * Treats comparators as a ViewModel and the value as a String key, so a non-String value fails
   * at the cast; the object resolved for that key is returned unchanged.
   */
  public override fun select(value: Any?): Any? {
    return (comparators as ViewModel).resolve(value as String)
  }

  /**
   * Turns a SessionEvent into bytes in two steps: SessionEvents.b converts the event to text, and
   * that text is encoded with the charset held in Charsets.a.
   */
  public override fun apply(value: Any?): Any? {
    val event = value as SessionEvent
    val loggerField = EventGDTLogger.b
    val encoded = SessionEvents.b.b(event)
    return encoded.toByteArray(Charsets.a)
  }

  /**
   * Replaces the muted event sets of the Platform-origin group rather than merging into them. For
   * each of the email, push and web socket options that exists, its set is cleared and refilled
   * from the matching argument, so an empty argument unmutes every event of that channel. A
   * missing group or option is skipped without error, and groups of other origins are left
   * untouched.
   */
  public override fun onNotificationEventsFiltered(
      emailEvents: Set<String>,
      pushEvents: Set<String>,
      webSocketEvents: Set<String>
  ) {
    val group = (comparators as NotificationSettingsData).notificationGroups.get(NotificationOrigin.Platform)
    if (group != null) {
      val emailOption = group.get(NotificationType.Email)
      if (emailOption != null) {
        // Clearing before addAll leaves the option holding exactly the given events, not their
        // union with the events muted earlier.
        emailOption.mutedEvents.clear()
        emailOption.mutedEvents.addAll(emailEvents)
      }
      val pushOption = group.get(NotificationType.Push)
      if (pushOption != null) {
        pushOption.mutedEvents.clear()
        pushOption.mutedEvents.addAll(pushEvents)
      }
      val webSocketOption = group.get(NotificationType.WebSocket)
      if (webSocketOption != null) {
        webSocketOption.mutedEvents.clear()
        webSocketOption.mutedEvents.addAll(webSocketEvents)
      }
    }
  }

  /**
   * As a component factory, index 0 builds FirebaseCrashlytics with comparators as the registrar,
   * and any other index builds a DefaultHeartBeatController.
   */
  public override fun d(container: ComponentContainer): Any? {
    when (index) {
      0 -> {
        val registrar = comparators as CrashlyticsRegistrar
        val registrarField = CrashlyticsRegistrar.c
        System.currentTimeMillis()
        val app = container.get(FirebaseApp::class.java)
        val installations = container.get(FirebaseInstallationsApi::class.java)
        val nativeComponent = container.g(CrashlyticsNativeComponent::class.java)
        val analyticsConnector = container.g(AnalyticsConnector::class.java)
        val remoteConfig = container.g(FirebaseRemoteConfigInterop::class.java)
        // registrar.a and registrar.b are the keys for the two executors, which reach
        // CrashlyticsWorkers in that order.
        val firstExecutor = container.d(registrar.a)
        val secondExecutor = container.d(registrar.b)
        app.a()
        val context = app.a
        val packageName = context.packageName
        val workers = CrashlyticsWorkers(firstExecutor, secondExecutor)
        val store = FileStore(context)
        val arbiter = DataCollectionArbiter(app)
        // One DataCollectionArbiter instance goes to the id manager, the sessions subscriber and
        // the core, and one FileStore goes to the subscriber and the core, so all of them share
        // the same state.
        val idManager = IdManager(context, packageName, installations, arbiter)
        val nativeProxy = CrashlyticsNativeComponentDeferredProxy(nativeComponent)
        val analyticsProxy = AnalyticsDeferredProxy(analyticsConnector)
        val subscriber = CrashlyticsAppQualitySessionsSubscriber(arbiter, store)
        // The subscriber is registered with the sessions dependencies before the core that also
        // receives it is constructed.
        FirebaseSessionsDependencies.e(subscriber)
        val remoteConfigProxy = RemoteConfigDeferredProxy(remoteConfig)
        // The analytics proxy passes through com.google.firebase.crashlytics.a twice, which fills
        // two separate constructor slots of the core.
        val core = CrashlyticsCore(
            app, idManager, nativeProxy, arbiter,
            com.google.firebase.crashlytics.a(analyticsProxy),
            com.google.firebase.crashlytics.a(analyticsProxy), store, subscriber, remoteConfigProxy, workers
        )
        app.a()
        // appId is used twice later: once in AppData and once in the settings controller.
        val appId = app.c.b
        val idString = CommonUtils.d(context)
        val buildIds = ArrayList<BuildIdInfo>()
        val libsResId = CommonUtils.e(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
        val archsResId = CommonUtils.e(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
        val buildIdsResId = CommonUtils.e(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
        // Build ids are gathered only when all three resource ids are non-zero and the three
        // string arrays have equal length. In every other case buildIds stays empty and setup
        // continues.
        if (libsResId != 0 && archsResId != 0 && buildIdsResId != 0) {
          val libs = context.resources.getStringArray(libsResId)
          val archs = context.resources.getStringArray(archsResId)
          val ids = context.resources.getStringArray(buildIdsResId)
          if (libs.size == ids.size && archs.size == ids.size) {
            // Entries are built by index position; with arrays of size 2, this yields two
            // BuildIdInfo objects, and entry i pairs libs[i], archs[i] and ids[i].
            for (i in ids.indices) {
              buildIds.add(BuildIdInfo(libs[i], archs[i], ids[i]))
            }
          } else {
            String.format("Lengths did not match: %d %d %d", libs.size, archs.size, ids.size)
          }
        } else {
          String.format("Could not find resources: %d %d %d", libsResId, archsResId, buildIdsResId)
        }
        for (info in buildIds) {
          String.format("Build id for %s on %s: %s", info.a, info.b, info.c)
        }
        val platformProvider = DevelopmentPlatformProvider(context)
        var crashlytics: FirebaseCrashlytics? = null
        val versionCode: String
        val versionName: String
        val appData: AppData
        try {
          val appPackageName = context.packageName
          val identifier = idManager.d()
          val packageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
          // From API level 28 the long version code is used, and below that the int versionCode;
          // either way it becomes a decimal string, so 42 becomes "42".
          versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toString()
              else packageInfo.versionCode.toString()
          val name = packageInfo.versionName
          // A null versionName falls back to "0.0".
          versionName = name ?: "0.0"
          appData = AppData(appId, idString, buildIds, identifier, appPackageName, versionCode, versionName, platformProvider)
        } catch (e: PackageManager.NameNotFoundException) {
          System.currentTimeMillis()
          return crashlytics
        }
        // The settings controller receives the same id manager, store and arbiter as the core,
        // plus the version strings read from the package info.
        val controller = SettingsController.c(
            context, appId, idManager, HttpRequestFactory(), versionCode,
            versionName, store, arbiter
        )
        // controller.e(workers) returns a task, and only failures get a listener: an
        // IndexedCallback built with 15.
        controller.e(workers).addOnFailureListener(IndexedCallback(15))
        // When core.d accepts the app data and the controller, a task built from the core and the
        // controller with value 1 is passed to core.o.a.a. When it does not, the instance is still
        // created.
        if (core.d(appData, controller)) {
          core.o.a.a(com.google.firebase.crashlytics.internal.common.a(1, core, controller))
        }
        // Reached only after the package lookup succeeded, so this path returns a non-null
        // instance.
        crashlytics = FirebaseCrashlytics(core)
        System.currentTimeMillis()
        return crashlytics
      }
      else -> {
        // For other indexes, comparators must be a Qualified key. container.d resolves it to the
        // executor, and container.e and container.b fill the consumer and user agent arguments.
        val qualified = comparators as Qualified<*>
        return DefaultHeartBeatController(
            container.get(Context::class.java),
            container.get(FirebaseApp::class.java).d(), container.e(HeartBeatConsumer::class.java),
            container.b(UserAgentPublisher::class.java), container.d(qualified) as Executor
        )
      }
    }
  }

  /**
   * As a deferred handler, index 8 stores the provided native component in the proxy's reference
   * b, so later reads through that proxy see it. Any other index calls a() on the provided remote
   * config object and does not use comparators.
   */
  public override fun e(provider: Provider<Any?>) {
    when (index) {
      8 -> {
        val proxy = comparators as CrashlyticsNativeComponentDeferredProxy
        val sessionFileProvider = CrashlyticsNativeComponentDeferredProxy.c
        val component = provider.get() as CrashlyticsNativeComponent
        proxy.b.set(component)
      }
      else -> (provider.get() as FirebaseRemoteConfigInterop).a()
    }
  }

  /**
   * Combines an array of comparators: the pair counts as equal only if every comparator reports
   * equal, and the first comparator that reports unequal ends the check with false. An empty array
   * gives true because the loop never runs. For example, with comparators on name and age, two
   * entries with equal names but ages 30 and 31 give false.
   */
  public override fun equals(first: Any?, second: Any?): kotlin.Boolean {
    val array = comparators as Array<Comparator<Any?>>
    val integerComparator = Comparators.INTEGER_COMPARATOR
    val iterable: Iterable<Comparator<Any?>>? = Arrays.asList(*array)
    if (iterable != null) {
      for (comparator in iterable) {
        if (!comparator.equals(first, second)) {
          return false
        }
      }
      return true
    }
    return true
  }

  /**
   * As a critical-section body, indexes 1, 2 and 3 forward to the event store, the uploader and
   * the metrics store held in comparators. Any other index treats comparators as a
   * WorkInitializer.
   */
  public override fun execute(): Any? {
    when (index) {
      1 -> return (comparators as EventStore).h()
      2 -> {
        (comparators as Uploader).i.a()
        return null
      }
      3 -> return (comparators as ClientHealthMetricsStore).e()
      else -> {
        val initializer = comparators as WorkInitializer
        // For each value returned by initializer.b.G(), initializer.c.a is called with that value
        // and 1; an empty result makes no call.
        for (context in initializer.b.G()) {
          initializer.c.a(context, 1)
        }
        return null
      }
    }
  }

  /**
   * As a filter, index 17 keeps building nodes whose address city matches the captured address's
   * city, compared with StringUtil.areEqual. Other indexes keep strings that start with the
   * navigation tree view's prefix.
   */
  public override fun test(value: Any?): kotlin.Boolean {
    when (index) {
      17 -> {
        val address = comparators as Address
        val node = value as BuildingNode
        val preferences = BuildingMapViewBindingAdapter.preferences
        return StringUtil.areEqual(node.address.city, address.city)
      }
      else -> {
        val view = comparators as NavigationTreeView
        // startsWith is case-sensitive: with prefix "Ro", "Room" passes and "room" does not, and
        // an empty prefix lets every string pass.
        return (value as String).startsWith(view.prefix)
      }
    }
  }

  /**
   * Forwards to InputConnectionCompat.a with comparators as the target view; the boolean it
   * returns tells the input connection whether the content was handled.
   */
  public override fun onCommitContent(compat: InputContentInfoCompat, flags: Int, bundle: Bundle?): kotlin.Boolean {
    return InputConnectionCompat.a(comparators as View, compat, flags, bundle)
  }

  /**
   * Forwards the accessibility command to a static helper on BottomSheetDragHandleView, with the
   * captured handle view passed first.
   */
  public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): kotlin.Boolean {
    return BottomSheetDragHandleView.a(comparators as BottomSheetDragHandleView, view, arguments)
  }

  /**
   * As a canvas operation, index 6 hands the canvas to the MaskableFrameLayout helper and any
   * other index hands it to the NavigationView helper, each together with the captured view.
   */
  public override fun run(canvas: Canvas) {
    when (index) {
      6 -> MaskableFrameLayout.a(comparators as MaskableFrameLayout, canvas)
      else -> NavigationView.a(comparators as NavigationView, canvas)
    }
  }

  /**
   * The splash screen stays up while this shared flag is true; once another thread sets it to
   * false, the next check lets the screen be dismissed.
   */
  public override fun shouldKeepOnScreen(): kotlin.Boolean {
    return (comparators as AtomicBoolean).get()
  }

  /**
   * As a task continuation, index picks one of four behaviours, and the returned value becomes the
   * result of the continuation task.
   */
  public override fun then(task: Task<Any?>): Any? {
    when (index) {
      10 -> {
        val succeeded: kotlin.Boolean
        // On success, c() is called on the report and its b() file is deleted. The result is true
        // whether or not the delete works, and false only when the task itself failed.
        if (task.isSuccessful) {
          val result = task.result as CrashlyticsReportWithSessionId
          result.c()
          val file = result.b()
          if (file.delete()) {
            file.path
          } else {
            file.path
          }
          succeeded = true
        } else {
          task.exception
          succeeded = false
        }
        return succeeded
      }
      11 -> {
        val latch = comparators as CountDownLatch
        val utilsExecutor = Utils.a
        // Counting down releases any thread waiting on this latch once the count reaches zero; the
        // task argument plays no part.
        latch.countDown()
        return null
      }
      // Runs the captured callable and returns the Task it produced, so the chain continues with
      // that task.
      12 -> return (comparators as Callable<*>).call() as Task<*>
      else -> {
        (comparators as Runnable).run()
        // Runs the captured runnable synchronously inside then and returns an already completed
        // task with a null result.
        return Tasks.forResult(null)
      }
    }
  }
}
