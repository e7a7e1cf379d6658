/*
 * Routes editor settings events to listener collections. Each event id has up to two handlers: one
 * delivers on the caller's thread, and the other coalesces deliveries into a single task handed to
 * TaskExecutor.runOnMainThread. The StateHandler constructor gives every event name an id in
 * eventIds and builds the handlers. register resolves an object's registry class through
 * OperationRegistry.classMap, creates one collection per registry class, and enqueues that
 * collection into every handler whose adapter interface it implements. setSettingsVersion marks
 * the id in the shared dirty array and flushes that id's handlers; getIndex maps a settings class
 * to the first id of its block, and setProvider registers text designs when present and fills the
 * font pack.
 */
package ly.img.android.pesdk.backend.text_design;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;


import app.state.events.SettingsProvider;
import app.state.events.SettingsRegistrar;
import app.state.events.StateHandler;
import app.model.ObjectCollection;
import app.model.ObjectListConsumer;
import app.image.transform.ObserverList;
import app.image.transform.TaskExecutor;
import editor.sdk.core.backend.assets.AssetPack;
import editor.sdk.core.backend.engine.model.asset.Font;

import app.callbacks.Acceptor;
import app.callbacks.AcceptorConsumer;
import app.callbacks.ActionReceiver;
import app.callbacks.AppenderConsumer;
import app.callbacks.BatchAcceptor;
import app.callbacks.BatchDispatcher;
import app.callbacks.BatchDisposer;
import app.callbacks.BatchEmitter;
import app.callbacks.BatchHandler;
import app.callbacks.BatchObserver;
import app.callbacks.BatchRecorder;
import app.callbacks.BatchSubscriber;
import app.callbacks.Binder2;
import app.callbacks.Broadcaster;
import app.callbacks.BufferConsumer;
import app.callbacks.CallbackAcceptor;
import app.callbacks.CallbackHandler2;
import app.callbacks.CallbackReceiver;
import app.callbacks.Checker;
import app.callbacks.ClipHandler;
import app.callbacks.ClipNotifier;
import app.callbacks.Closer;
import app.callbacks.CollectorConsumer;
import app.callbacks.Counter;
import app.callbacks.CursorConsumer;
import app.callbacks.DelivererConsumer;
import app.callbacks.DeltaSink;
import app.callbacks.DispatcherConsumer;
import app.callbacks.ElementAcceptor;
import app.callbacks.ElementHandler;
import app.callbacks.Encoder;
import app.callbacks.Enqueuer;
import app.callbacks.EntryHandler;
import app.callbacks.EntryHandler2;
import app.callbacks.EventAcceptor;
import app.callbacks.EventHandler5;
import app.callbacks.EventListener;
import app.callbacks.Exporter;
import app.callbacks.Extractor;
import app.callbacks.FieldAcceptor;
import app.callbacks.Flusher;
import app.callbacks.FrameSink;
import app.callbacks.FillerConsumer;
import app.callbacks.Filter3;
import app.callbacks.WeigherConsumer;
import app.callbacks.EmitterConsumer;
import app.callbacks.FrameConfigListener;
import app.callbacks.FrameRefreshListener;
import app.callbacks.GraderConsumer;
import app.callbacks.Importer;
import app.callbacks.Indexer;
import app.callbacks.InjectorConsumer;
import app.callbacks.ItemConsumer;
import app.callbacks.ItemDispatcher;
import app.callbacks.ItemDisposer;
import app.callbacks.ItemEmitter;
import app.callbacks.ItemFlusher;
import app.callbacks.ItemHandler3;
import app.callbacks.ItemListener;
import app.callbacks.ItemNotifier;
import app.callbacks.ItemNotifier2;
import app.callbacks.ItemProcessor;
import app.callbacks.ItemReceiver2;
import app.callbacks.ItemWriter;
import app.callbacks.KeySink;
import app.callbacks.LayerAcceptor;
import app.callbacks.LayerHandler;
import app.callbacks.LayerObserver;
import app.callbacks.LayerReceiver;
import app.callbacks.LayerSink;
import app.callbacks.Limiter;
import app.callbacks.Listener2;
import app.callbacks.ListenerConsumer;
import app.callbacks.Loader;
import app.callbacks.Mapper;
import app.callbacks.Mapper2;
import app.callbacks.Marker;
import app.callbacks.Merger;
import app.callbacks.MessageAcceptor;
import app.callbacks.MessageReceiver;
import app.callbacks.NodeAcceptor;
import app.callbacks.NodeReceiver;
import app.callbacks.NotaryConsumer;
import app.callbacks.Notifier2;
import app.callbacks.Observer;
import app.callbacks.Observer2;
import app.callbacks.OperationRegistry;
import app.callbacks.OptionAcceptor;
import app.callbacks.OptionHandler;
import app.callbacks.OptionReceiver;
import app.callbacks.ParamAcceptor;
import app.callbacks.ParamReceiver;
import app.callbacks.PathHandler;
import app.callbacks.PathReceiver;
import app.callbacks.Processor;
import app.callbacks.PublisherConsumer;
import app.callbacks.PumperConsumer;
import app.callbacks.Pusher;
import app.callbacks.PusherConsumer;
import app.callbacks.QueuerConsumer;
import app.callbacks.Receiver;
import app.callbacks.Receiver2;
import app.callbacks.RecordAcceptor;
import app.callbacks.RecordHandler;
import app.callbacks.RecordReceiver;
import app.callbacks.Recorder;
import app.callbacks.Recorder2;
import app.callbacks.ReducerConsumer;
import app.callbacks.RelayConsumer;
import app.callbacks.Renderer;
import app.callbacks.Replicator;
import app.callbacks.Reporter;
import app.callbacks.Responder;
import app.callbacks.Responder2;
import app.callbacks.ReviewerConsumer;
import app.callbacks.Router2;
import app.callbacks.ScannerConsumer;
import app.callbacks.Scheduler;
import app.callbacks.Scheduler2;
import app.callbacks.SealerConsumer;
import app.callbacks.Sender;
import app.callbacks.Sender2;
import app.callbacks.SenderConsumer;
import app.callbacks.SettingCallback;
import app.callbacks.SettingConsumer;
import app.callbacks.SettingListener;
import app.callbacks.SettingObserver;
import app.callbacks.SettingSink;
import app.callbacks.SignalHandler;
import app.callbacks.SignalReceiver;
import app.callbacks.Sorter;
import app.callbacks.SpoolerConsumer;
import app.callbacks.StackerConsumer;
import app.callbacks.StamperConsumer;
import app.callbacks.StepHandler;
import app.callbacks.StepReceiver;
import app.callbacks.Submitter;
import app.callbacks.Subscriber3;
import app.callbacks.TaskHandler;
import app.callbacks.Throttler;
import app.callbacks.TrackCallback;
import app.callbacks.TrackEmitter;
import app.callbacks.TrackListener;
import app.callbacks.TrackNotifier;
import app.callbacks.TrackReceiver;
import app.callbacks.TrackSink;
import app.callbacks.Tracker;
import app.callbacks.TrackerConsumer;
import app.callbacks.TransformConsumer;
import app.callbacks.TransformListener;
import app.callbacks.Transformer;
import app.callbacks.Updater;
import app.callbacks.Validator;
import app.callbacks.Validator2;
import app.callbacks.ValueAcceptor2;
import app.callbacks.ValueAcceptor3;
import app.callbacks.ValueCallback;
import app.callbacks.ValueCollector;
import app.callbacks.ValueConsumer;
import app.callbacks.ValueDispatcher;
import app.callbacks.ValueHandler;
import app.callbacks.ValueNotifier;
import app.callbacks.ValueObserver;
import app.callbacks.ValueProcessor;
import app.callbacks.ValuePusher;
import app.callbacks.ValueRecorder;
import app.callbacks.ValueSink;
import app.callbacks.TaskSink;
import app.callbacks.DataReceiver;
import app.callbacks.ItemRecorder;
import app.callbacks.ResultCallback;
import app.callbacks.ValueWriter;
import app.callbacks.Verifier;
import app.callbacks.VisitorConsumer;
import app.callbacks.WalkerConsumer;
import app.callbacks.Watcher;
import app.callbacks.Wrapper;
import app.callbacks.Writer2;
import app.callbacks.ValueSink3;
import app.callbacks.TrackConsumer;
import app.callbacks.NodeVisitor;
import app.callbacks.MessageHandler;
import app.callbacks.LayerEmitter;
import app.callbacks.ItemReceiver;
import app.callbacks.HandlerConsumer;
import app.callbacks.FocusWatcher;
import app.callbacks.FocusSubscriber;
import app.callbacks.FocusReceiver;
import app.callbacks.FocusObserver;
import app.callbacks.FocusListener;
import app.callbacks.FieldHandler;
import app.callbacks.DrainerConsumer;
import app.callbacks.BatchPusher;
import app.callbacks.BatchFlusher;
import app.callbacks.ActionHandler;
import app.callbacks.WriterConsumer;
import app.callbacks.SubscriberConsumer;
import app.callbacks.LayerConsumer;
import app.callbacks.ToolStackListener;
import app.callbacks.ValueHandler2;
import app.callbacks.HookHandler;
import app.callbacks.QueryHandler;
import app.callbacks.Refresher;
import app.callbacks.BatchNotifier;
import app.callbacks.RankerConsumer;
import app.callbacks.StickerSignalReceiver;
import app.callbacks.ValueFlusher;

/**
 * Event hub for the editor state: 145 event ids, a synchronous and a deferred handler per id, and
 * the per-class listener collections kept by register and unregister. setSettingsVersion raises an
 * event by id.
 */
public class PESDKEvents implements SettingsRegistrar {

	/**
	 * Holds, for one event id, every listener collection enqueued into it and the adapter that
	 * delivers the event to a collection. Entries are only ever added: flush walks pending without
	 * removing anything, so each raise reaches every collection enqueued since construction, once
	 * per flush.
	 */
	public static class EventHandler {

		/**
		 * Guards pending. enqueue adds under it and flush iterates under it, so adding a
		 * collection and delivering to the list exclude each other.
		 */
		public final Lock lock = new ReentrantLock();

		/**
		 * The StateHandler passed to each collection's applyTo on enqueue; the hub's constructor
		 * hands the same instance to every handler it builds.
		 */
		public StateHandler editor;
		/**
		 * Delivers one event to one collection. It is the adapter of the interface that register
		 * tests before enqueuing into this slot, so consume is only given collections that
		 * implement that interface.
		 */
		public ObjectListConsumer binder;
		/**
		 * The event's name, the same string the hub stores in eventIds for this slot's id.
		 */
		public String key;
		/**
		 * A reference to the hub's array, not a copy, so flags raised after a collection was
		 * enqueued are visible through it.
		 */
		public boolean[] dirty;

		/**
		 * Delivery order is enqueue order, which for a given collection follows the order in which
		 * register first saw each registry class.
		 */
		public ObserverList<ObjectCollection> pending = new ObserverList<ObjectCollection>() {};

		/**
		 * Stores its arguments as given; nothing is delivered until register routes a collection
		 * here and setSettingsVersion flushes.
		 */
		public EventHandler(StateHandler editor, boolean[] dirty, String key, ObjectListConsumer binder) {
			this.editor = editor;
			this.binder = binder;
			this.key = key;
			this.dirty = dirty;
		}

		/**
		 * applyTo runs before the collection joins pending and outside the lock, so a flush on
		 * another thread cannot deliver to the collection before applyTo has returned. A
		 * collection that implements several interfaces is enqueued into several handlers and gets
		 * applyTo once per handler.
		 */
		public void enqueue(ObjectCollection evt) {
			evt.applyTo(editor, dirty);
			lock.lock();
			pending.add(evt);
			lock.unlock();
		}

		/**
		 * Delivers synchronously on the calling thread: each pending collection goes through
		 * binder.consume in order while the lock is held, so an enqueue from another thread waits
		 * until delivery ends. Nothing is removed, so two raises deliver twice to every
		 * collection.
		 */
		public void flush() {
			lock.lock();
			for (ObjectCollection o : pending) {
				binder.consume(o);
			}
			lock.unlock();
		}
	}

	// Coalesces repeated flush requests into a single task handed to TaskExecutor.
	public static final class AsyncHandler extends EventHandler {

		/**
		 * True from the moment flush hands flushTask over until flushTask starts running; while it
		 * is true, flush returns without handing the task over again. It is volatile because
		 * flushTask clears it on whichever thread runs the task.
		 */
		public volatile boolean scheduled = false;

		/**
		 * One task object is reused for every scheduling. Its body repeats the base class's loop,
		 * because calling flush here would reach the override and schedule again instead of
		 * delivering.
		 */
		public TaskExecutor.RunnableTask flushTask = new TaskExecutor.RunnableTask() {
			@Override
			public void run() {
				// Cleared before delivery, not after. A raise that arrives while this loop runs
				// then schedules a fresh task. Clearing the flag afterwards would let that raise
				// return early with no delivery following it.
				scheduled = false;
				lock.lock();
				for (ObjectCollection o : pending) {
					binder.consume(o);
				}
				lock.unlock();
			}
		};

		public AsyncHandler(StateHandler editor, boolean[] dirty, String key, ObjectListConsumer binder) {
			super(editor, dirty, key, binder);
		}

		/**
		 * Coalesces raises. Worked through: three setSettingsVersion calls for one id before the
		 * task runs set scheduled once, hand flushTask over once, and give one pass over pending.
		 * synchronized makes the check and the set of scheduled one step between concurrent
		 * callers of flush.
		 */
		@Override
		public synchronized void flush() {
			if (scheduled) {
				return;
			}
			scheduled = true;
			// When the task runs and on which thread is up to TaskExecutor.runOnMainThread. This
			// handler makes no second hand-over until the task has started and cleared the flag.
			TaskExecutor.runOnMainThread(flushTask);
		}
	}
	/**
	 * The number of event ids, 0 through 154: the size of dirty and of both handler arrays.
	 */
	public static final int EVENT_COUNT = 155;

	/**
	 * Indexed by event id. A null slot means no synchronous listener type exists for that id, and
	 * setSettingsVersion skips it.
	 */
	public EventHandler[] normalHandlers;
	/**
	 * Deferred counterparts of normalHandlers, each an AsyncHandler. Null slots, for example 84,
	 * 93 and 94 to 117, are skipped in the same way.
	 */
	public EventHandler[] asyncHandlers;

	/**
	 * Name-to-id table filled by the constructor. Each name joins a settings class name and an
	 * event name with an underscore; for example FocusSettings_MODE is 88.
	 */
	public HashMap<String, Integer> eventIds = new HashMap<>();

	/**
	 * Hands out the live map, not a copy, so callers see, and can change, the hub's own table.
	 */
	@Override
	public HashMap<String, Integer> getSettingsMap() {
		return eventIds;
	}

	/**
	 * One flag per event id, shared by all handlers and passed to every applyTo call, so a
	 * raise seen by one handler is seen by all.
	 */
	public boolean[] dirty;

	/**
	 * One collection per registry class (a value of OperationRegistry.classMap), created on the
	 * first register for that class. Keys are registry classes, so objects of different classes
	 * mapped to one registry class share an entry. Nothing here removes entries, even when a
	 * collection becomes empty.
	 */
	public HashMap<Class<?>, ObjectCollection> listenersByClass = new HashMap<>();

	/**
	 * Leaves dirty and both handler arrays null and eventIds empty. Only the StateHandler
	 * constructor sets these up, so register and setSettingsVersion need an instance built by that
	 * constructor.
	 */
	@Keep
	public PESDKEvents() {}

	/**
	 * Resolves the registry class the same way register does, then removes the object from that
	 * class's collection. The collection itself stays in listenersByClass and in every handler it
	 * was enqueued into, so it keeps receiving events, now without this object.
	 */
	@Override
	public void unregister(Object object) {
		Class klass = object.getClass();
		Class object_callback = OperationRegistry.classMap.get(klass);

		// Walk up the class hierarchy until a registered callback class is found.
		while (object_callback == null) {
			// Example: for an object of class C extends B extends A where only B is in classMap,
			// the first lookup misses on C, this step moves to B, the lookup hits, and the loop
			// ends at the while check.
			klass = klass.getSuperclass();
			object_callback = OperationRegistry.classMap.get(klass);
			// The walk also stops at Object or when the superclass chain runs out, leaving
			// object_callback null if nothing matched.
			if (klass != null && klass != Object.class) {
				continue;
			}
			break;
		}

		// Only the map lookup runs under the hub's lock; remove runs on the collection after the
		// lock is released. register stores no null key, so when no registry class was found the
		// lookup yields null and nothing is removed.
		lock.lock();
		ObjectCollection collection = listenersByClass.get(object_callback);
		lock.unlock();
		if (collection != null) {
			collection.remove(object);
		}
	}

	/**
	 * Guards listenersByClass. In register it also covers the creation and routing of a new
	 * collection, so two threads registering objects of one new registry class produce a single
	 * collection: the second thread waits, then finds the first one's entry.
	 */
	public Lock lock = new ReentrantLock();

	/**
	 * Looks up in two steps. A quick check under the lock uses the object's own class. On a miss,
	 * the full resolution and any creation run with the lock held. An object whose class hierarchy
	 * has no entry in OperationRegistry.classMap is dropped without error.
	 */
	@Override
	public void register(Object object) {
		lock.lock();
		// This finds a collection only when the object's own class is itself a key, that is, equal
		// to a registry class stored earlier. On a miss, the slow path below resolves the registry
		// class and still finds any existing collection there.
		ObjectCollection collection = listenersByClass.get(object.getClass());
		lock.unlock();

		if (collection == null) {
			lock.lock();
			Class klass = object.getClass();
			Class object_callback = OperationRegistry.classMap.get(klass);

			// Walk up the class hierarchy until a registered callback class is found.
			while (object_callback == null) {
				klass = klass.getSuperclass();
				object_callback = OperationRegistry.classMap.get(klass);
				if (klass != null && klass != Object.class) {
					continue;
				}
				break;
			}
			// With no registry class anywhere up the hierarchy, the lock is released and the
			// object is not recorded. Events never reach it, and a later unregister finds nothing.
			if (object_callback == null) {
				lock.unlock();
				return;
			}
			// Objects of another class mapped to the same registry class share its collection.
			collection = listenersByClass.get(object_callback);
			if (collection != null) {
				// The lock is released before add, so adding to the shared collection runs
				// unlocked, as on the fast path.
				lock.unlock();
				collection.add(object);
				return;
			}
			try {
				// Class.newInstance needs an accessible no-argument constructor on the registered

				// class. Its checked exceptions are only printed here.
				collection = (ObjectCollection) object_callback.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

            // Routes the collection. Each test pairs an interface with the slot whose handler the
            // constructor built from that interface's adapter; up to id 83 the tests alternate
            // between the normal and the async handler of each id. A collection that implements
            // several interfaces is enqueued into each matching slot, and enqueue runs applyTo at
            // once. Adding an event needs both a handler in the constructor and a test here naming
            // the same interface.
            if(collection instanceof Observer) { normalHandlers[0].enqueue(collection); }
			// Example: a collection implementing both Observer and Receiver lands in both handlers
			// of id 0, AssetConfig_CONFIG_DIRTY. Each raise of that id then reaches it through
			// Observer.ITERABLE_ADAPTER during setSettingsVersion and through
			// Receiver.ITERABLE_ADAPTER in the deferred task.
			if(collection instanceof Receiver) { asyncHandlers[0].enqueue(collection); }
            if(collection instanceof Sender) { normalHandlers[1].enqueue(collection); }
			if(collection instanceof ValueConsumer) { asyncHandlers[1].enqueue(collection); }
            if(collection instanceof ValueProcessor) { normalHandlers[2].enqueue(collection); }
			if(collection instanceof ValueSink) { asyncHandlers[2].enqueue(collection); }
            if(collection instanceof Merger) { normalHandlers[3].enqueue(collection); }
			if(collection instanceof Wrapper) { asyncHandlers[3].enqueue(collection); }
            if(collection instanceof Validator2) { normalHandlers[4].enqueue(collection); }
			if(collection instanceof Encoder) { asyncHandlers[4].enqueue(collection); }
            if(collection instanceof BatchEmitter) { normalHandlers[5].enqueue(collection); }
			if(collection instanceof ItemWriter) { asyncHandlers[5].enqueue(collection); }
            if(collection instanceof MessageReceiver) { normalHandlers[6].enqueue(collection); }
			if(collection instanceof NodeReceiver) { asyncHandlers[6].enqueue(collection); }
            if(collection instanceof ItemNotifier) { normalHandlers[7].enqueue(collection); }
			if(collection instanceof ClipHandler) { asyncHandlers[7].enqueue(collection); }
            if(collection instanceof LayerHandler) { normalHandlers[8].enqueue(collection); }
			if(collection instanceof TrackListener) { asyncHandlers[8].enqueue(collection); }
            if(collection instanceof Checker) { normalHandlers[9].enqueue(collection); }
			if(collection instanceof ValueHandler) { asyncHandlers[9].enqueue(collection); }
            if(collection instanceof Responder) { normalHandlers[10].enqueue(collection); }
			if(collection instanceof Marker) { asyncHandlers[10].enqueue(collection); }
            if(collection instanceof SenderConsumer) { normalHandlers[11].enqueue(collection); }
			if(collection instanceof SealerConsumer) { asyncHandlers[11].enqueue(collection); }
            if(collection instanceof ListenerConsumer) { normalHandlers[12].enqueue(collection); }
			if(collection instanceof PusherConsumer) { asyncHandlers[12].enqueue(collection); }
            if(collection instanceof EntryHandler2) { normalHandlers[13].enqueue(collection); }
			if(collection instanceof StepReceiver) { asyncHandlers[13].enqueue(collection); }
            if(collection instanceof NotaryConsumer) { normalHandlers[14].enqueue(collection); }
			if(collection instanceof Transformer) { asyncHandlers[14].enqueue(collection); }
            if(collection instanceof Exporter) { normalHandlers[15].enqueue(collection); }
			if(collection instanceof Verifier) { asyncHandlers[15].enqueue(collection); }
            if(collection instanceof ValueCollector) { normalHandlers[16].enqueue(collection); }
			if(collection instanceof KeySink) { asyncHandlers[16].enqueue(collection); }
            if(collection instanceof BatchDispatcher) { normalHandlers[17].enqueue(collection); }
			if(collection instanceof ItemFlusher) { asyncHandlers[17].enqueue(collection); }
            // FrameSink pairs with normalHandlers[18], EditorShowState_IS_READY, which the
            // constructor built from FrameSink.iterableConsumer; the same owner type on both sides
            // is what keeps consume's argument of the adapter's type.
            if(collection instanceof FrameSink) { normalHandlers[18].enqueue(collection); }
			if(collection instanceof Recorder) { asyncHandlers[18].enqueue(collection); }
            if(collection instanceof Mapper2) { normalHandlers[19].enqueue(collection); }
			if(collection instanceof Scheduler2) { asyncHandlers[19].enqueue(collection); }
            if(collection instanceof SpoolerConsumer) { normalHandlers[20].enqueue(collection); }
			if(collection instanceof StamperConsumer) { asyncHandlers[20].enqueue(collection); }
            if(collection instanceof FieldAcceptor) { normalHandlers[21].enqueue(collection); }
			if(collection instanceof StepHandler) { asyncHandlers[21].enqueue(collection); }
            if(collection instanceof Writer2) { normalHandlers[22].enqueue(collection); }
			if(collection instanceof Recorder2) { asyncHandlers[22].enqueue(collection); }
            if(collection instanceof Importer) { normalHandlers[23].enqueue(collection); }
			if(collection instanceof BatchDisposer) { asyncHandlers[23].enqueue(collection); }
            if(collection instanceof Validator) { normalHandlers[24].enqueue(collection); }
			if(collection instanceof ItemConsumer) { asyncHandlers[24].enqueue(collection); }
            if(collection instanceof MessageAcceptor) { normalHandlers[25].enqueue(collection); }
			if(collection instanceof NodeAcceptor) { asyncHandlers[25].enqueue(collection); }
            if(collection instanceof CollectorConsumer) { normalHandlers[26].enqueue(collection); }
			if(collection instanceof RelayConsumer) { asyncHandlers[26].enqueue(collection); }
            if(collection instanceof TrackCallback) { normalHandlers[27].enqueue(collection); }
			if(collection instanceof ClipNotifier) { asyncHandlers[27].enqueue(collection); }
            if(collection instanceof ItemEmitter) { normalHandlers[28].enqueue(collection); }
			if(collection instanceof LayerObserver) { asyncHandlers[28].enqueue(collection); }
            if(collection instanceof TrackerConsumer) { normalHandlers[29].enqueue(collection); }
			if(collection instanceof Receiver2) { asyncHandlers[29].enqueue(collection); }
            if(collection instanceof SettingConsumer) { normalHandlers[30].enqueue(collection); }
			if(collection instanceof LayerSink) { asyncHandlers[30].enqueue(collection); }
            // HistoryState's ids 30 to 35 follow the same pattern, one synchronous and one
            // deferred interface per id.
            if(collection instanceof Updater) { normalHandlers[31].enqueue(collection); }
			if(collection instanceof DeltaSink) { asyncHandlers[31].enqueue(collection); }
            if(collection instanceof ValueWriter) { normalHandlers[32].enqueue(collection); }
			if(collection instanceof EventHandler5) { asyncHandlers[32].enqueue(collection); }
            if(collection instanceof Router2) { normalHandlers[33].enqueue(collection); }
			if(collection instanceof BatchAcceptor) { asyncHandlers[33].enqueue(collection); }
            if(collection instanceof BatchRecorder) { normalHandlers[34].enqueue(collection); }
			if(collection instanceof ItemDispatcher) { asyncHandlers[34].enqueue(collection); }
            if(collection instanceof Pusher) { normalHandlers[35].enqueue(collection); }
			if(collection instanceof EventListener) { asyncHandlers[35].enqueue(collection); }
            if(collection instanceof GraderConsumer) { normalHandlers[36].enqueue(collection); }
			if(collection instanceof Observer2) { asyncHandlers[36].enqueue(collection); }
            if(collection instanceof Scheduler) { normalHandlers[37].enqueue(collection); }
			if(collection instanceof ValueCallback) { asyncHandlers[37].enqueue(collection); }
            if(collection instanceof SignalHandler) { normalHandlers[38].enqueue(collection); }
			if(collection instanceof PathReceiver) { asyncHandlers[38].enqueue(collection); }
            if(collection instanceof AcceptorConsumer) { normalHandlers[39].enqueue(collection); }
			if(collection instanceof WriterConsumer) { asyncHandlers[39].enqueue(collection); }
            if(collection instanceof Reporter) { normalHandlers[40].enqueue(collection); }
			if(collection instanceof Indexer) { asyncHandlers[40].enqueue(collection); }
            if(collection instanceof QueuerConsumer) { normalHandlers[41].enqueue(collection); }
			if(collection instanceof ReducerConsumer) { asyncHandlers[41].enqueue(collection); }
            if(collection instanceof SettingListener) { normalHandlers[42].enqueue(collection); }
			if(collection instanceof LayerAcceptor) { asyncHandlers[42].enqueue(collection); }
            if(collection instanceof TrackSink) { normalHandlers[43].enqueue(collection); }
			if(collection instanceof ValueAcceptor2) { asyncHandlers[43].enqueue(collection); }
            if(collection instanceof OptionReceiver) { normalHandlers[44].enqueue(collection); }
			if(collection instanceof ActionReceiver) { asyncHandlers[44].enqueue(collection); }
            if(collection instanceof OptionAcceptor) { normalHandlers[45].enqueue(collection); }
			if(collection instanceof CallbackAcceptor) { asyncHandlers[45].enqueue(collection); }
            if(collection instanceof PublisherConsumer) { normalHandlers[46].enqueue(collection); }
			if(collection instanceof AppenderConsumer) { asyncHandlers[46].enqueue(collection); }
            if(collection instanceof RecordAcceptor) { normalHandlers[47].enqueue(collection); }
			if(collection instanceof PathHandler) { asyncHandlers[47].enqueue(collection); }
            if(collection instanceof SettingCallback) { normalHandlers[48].enqueue(collection); }
			if(collection instanceof LayerReceiver) { asyncHandlers[48].enqueue(collection); }
            if(collection instanceof TrackReceiver) { normalHandlers[49].enqueue(collection); }
			if(collection instanceof ElementHandler) { asyncHandlers[49].enqueue(collection); }
            if(collection instanceof StackerConsumer) { normalHandlers[50].enqueue(collection); }
			if(collection instanceof CursorConsumer) { asyncHandlers[50].enqueue(collection); }
            if(collection instanceof DispatcherConsumer) { normalHandlers[51].enqueue(collection); }
			if(collection instanceof DelivererConsumer) { asyncHandlers[51].enqueue(collection); }
            if(collection instanceof Sorter) { normalHandlers[52].enqueue(collection); }
			if(collection instanceof BatchHandler) { asyncHandlers[52].enqueue(collection); }
            if(collection instanceof BufferConsumer) { normalHandlers[53].enqueue(collection); }
			if(collection instanceof WalkerConsumer) { asyncHandlers[53].enqueue(collection); }
            if(collection instanceof OptionHandler) { normalHandlers[54].enqueue(collection); }
			if(collection instanceof CallbackReceiver) { asyncHandlers[54].enqueue(collection); }
            if(collection instanceof ReviewerConsumer) { normalHandlers[55].enqueue(collection); }
			if(collection instanceof Enqueuer) { asyncHandlers[55].enqueue(collection); }
            if(collection instanceof Limiter) { normalHandlers[56].enqueue(collection); }
			if(collection instanceof ValueObserver) { asyncHandlers[56].enqueue(collection); }
            if(collection instanceof SettingObserver) { normalHandlers[57].enqueue(collection); }
			if(collection instanceof TransformConsumer) { asyncHandlers[57].enqueue(collection); }
            if(collection instanceof RecordReceiver) { normalHandlers[58].enqueue(collection); }
			if(collection instanceof ParamAcceptor) { asyncHandlers[58].enqueue(collection); }
            if(collection instanceof ItemReceiver2) { normalHandlers[59].enqueue(collection); }
			if(collection instanceof ItemNotifier2) { asyncHandlers[59].enqueue(collection); }
            if(collection instanceof Subscriber3) { normalHandlers[60].enqueue(collection); }
			if(collection instanceof Renderer) { asyncHandlers[60].enqueue(collection); }
            if(collection instanceof Tracker) { normalHandlers[61].enqueue(collection); }
			if(collection instanceof Broadcaster) { asyncHandlers[61].enqueue(collection); }
            if(collection instanceof ValueDispatcher) { normalHandlers[62].enqueue(collection); }
			if(collection instanceof ItemProcessor) { asyncHandlers[62].enqueue(collection); }
            if(collection instanceof TrackNotifier) { normalHandlers[63].enqueue(collection); }
			if(collection instanceof ElementAcceptor) { asyncHandlers[63].enqueue(collection); }
            if(collection instanceof TrackEmitter) { normalHandlers[64].enqueue(collection); }
			if(collection instanceof EventAcceptor) { asyncHandlers[64].enqueue(collection); }
            if(collection instanceof Replicator) { normalHandlers[65].enqueue(collection); }
			if(collection instanceof BatchSubscriber) { asyncHandlers[65].enqueue(collection); }
            if(collection instanceof SettingSink) { normalHandlers[66].enqueue(collection); }
			if(collection instanceof TransformListener) { asyncHandlers[66].enqueue(collection); }
            if(collection instanceof RecordHandler) { normalHandlers[67].enqueue(collection); }
			if(collection instanceof ParamReceiver) { asyncHandlers[67].enqueue(collection); }
            if(collection instanceof ItemListener) { normalHandlers[68].enqueue(collection); }
			if(collection instanceof ItemDisposer) { asyncHandlers[68].enqueue(collection); }
            if(collection instanceof Binder2) { normalHandlers[69].enqueue(collection); }
			if(collection instanceof Flusher) { asyncHandlers[69].enqueue(collection); }
            if(collection instanceof Watcher) { normalHandlers[70].enqueue(collection); }
			if(collection instanceof Mapper) { asyncHandlers[70].enqueue(collection); }
            if(collection instanceof ValuePusher) { normalHandlers[71].enqueue(collection); }
			if(collection instanceof SignalReceiver) { asyncHandlers[71].enqueue(collection); }
            if(collection instanceof Throttler) { normalHandlers[72].enqueue(collection); }
			if(collection instanceof ValueNotifier) { asyncHandlers[72].enqueue(collection); }
            if(collection instanceof Acceptor) { normalHandlers[73].enqueue(collection); }
			if(collection instanceof Listener2) { asyncHandlers[73].enqueue(collection); }
            if(collection instanceof ValueRecorder) { normalHandlers[74].enqueue(collection); }
			if(collection instanceof EntryHandler) { asyncHandlers[74].enqueue(collection); }
            if(collection instanceof TaskHandler) { normalHandlers[75].enqueue(collection); }
			if(collection instanceof CallbackHandler2) { asyncHandlers[75].enqueue(collection); }
            if(collection instanceof VisitorConsumer) { normalHandlers[76].enqueue(collection); }
			if(collection instanceof InjectorConsumer) { asyncHandlers[76].enqueue(collection); }
            if(collection instanceof ItemHandler3) { normalHandlers[77].enqueue(collection); }
			if(collection instanceof ValueAcceptor3) { asyncHandlers[77].enqueue(collection); }
            if(collection instanceof Loader) { normalHandlers[78].enqueue(collection); }
			if(collection instanceof Extractor) { asyncHandlers[78].enqueue(collection); }
            if(collection instanceof Counter) { normalHandlers[79].enqueue(collection); }
			if(collection instanceof BatchObserver) { asyncHandlers[79].enqueue(collection); }
            if(collection instanceof Notifier2) { normalHandlers[80].enqueue(collection); }
			if(collection instanceof Sender2) { asyncHandlers[80].enqueue(collection); }
            if(collection instanceof PumperConsumer) { normalHandlers[81].enqueue(collection); }
			if(collection instanceof ScannerConsumer) { asyncHandlers[81].enqueue(collection); }
            if(collection instanceof Processor) { normalHandlers[82].enqueue(collection); }
			if(collection instanceof Responder2) { asyncHandlers[82].enqueue(collection); }
            if(collection instanceof Submitter) { normalHandlers[83].enqueue(collection); }
			if(collection instanceof Closer) { asyncHandlers[83].enqueue(collection); }
            // Filter 84-86, focus 87-91 and colour adjustment 92-104; slots no listener reacts to
            // have no handler.
            if(collection instanceof NodeVisitor) { normalHandlers[84].enqueue(collection); }
            // Ids 85 and 86 have handlers on both sides, and their deferred tests follow below.
            // The order of the tests does not matter, since each test is independent and only
            // appends to its own handler.
            if(collection instanceof ValueSink3) { normalHandlers[85].enqueue(collection); }
            if(collection instanceof BatchPusher) { normalHandlers[86].enqueue(collection); }
            // the filter rows (ImageFilterBinder) follow the filter and its intensity
            if(collection instanceof TaskSink) { asyncHandlers[85].enqueue(collection); }
            if(collection instanceof DataReceiver) { asyncHandlers[86].enqueue(collection); }
            if(collection instanceof FocusObserver) { normalHandlers[87].enqueue(collection); }
			if(collection instanceof MessageHandler) { asyncHandlers[87].enqueue(collection); }
            if(collection instanceof FocusListener) { normalHandlers[88].enqueue(collection); }
			if(collection instanceof ActionHandler) { asyncHandlers[88].enqueue(collection); }
            if(collection instanceof FocusReceiver) { normalHandlers[89].enqueue(collection); }
			if(collection instanceof ItemReceiver) { asyncHandlers[89].enqueue(collection); }
            if(collection instanceof FocusSubscriber) { normalHandlers[90].enqueue(collection); }
			if(collection instanceof FieldHandler) { asyncHandlers[90].enqueue(collection); }
            if(collection instanceof FocusWatcher) { normalHandlers[91].enqueue(collection); }
			if(collection instanceof LayerEmitter) { asyncHandlers[91].enqueue(collection); }
            if(collection instanceof HandlerConsumer) { normalHandlers[92].enqueue(collection); }
			if(collection instanceof DrainerConsumer) { asyncHandlers[92].enqueue(collection); }
            if(collection instanceof TrackConsumer) { normalHandlers[93].enqueue(collection); }
            // Past 92, only ids 93 and 100 have handlers, each synchronous only; no collection can
            // be enqueued for the other colour adjustment ids.
            if(collection instanceof BatchFlusher) { normalHandlers[100].enqueue(collection); }
            // The tool stack 121 and the image sticker layer 130-139.
            // Entering and leaving a tool 118-120: the title bar and the tool buttons follow it.
            if(collection instanceof ValueHandler2) { asyncHandlers[118].enqueue(collection); }
            if(collection instanceof HookHandler) { asyncHandlers[119].enqueue(collection); }
            if(collection instanceof QueryHandler) { asyncHandlers[120].enqueue(collection); }
            // 121 is the one id in 118 to 129 with a synchronous handler as well as a deferred
            // one.
            if(collection instanceof ToolStackListener) { normalHandlers[121].enqueue(collection); }
			if(collection instanceof Refresher) { asyncHandlers[121].enqueue(collection); }
			// The sticker ids with handlers are 130, 131, 136 and 139, each deferred only.
			if(collection instanceof BatchNotifier) { asyncHandlers[130].enqueue(collection); }
			if(collection instanceof RankerConsumer) { asyncHandlers[131].enqueue(collection); }
			if(collection instanceof StickerSignalReceiver) { asyncHandlers[136].enqueue(collection); }
			if(collection instanceof ValueFlusher) { asyncHandlers[139].enqueue(collection); }
			// The brush 140-144: its panel's colour swatch follows a revert and a colour change.
			if(collection instanceof SubscriberConsumer) { asyncHandlers[140].enqueue(collection); }
			// 142 is BrushSettings_COLOR. Ids 141, 143 and 144 have no test here and no handler in
			// the constructor.
			if(collection instanceof LayerConsumer) { asyncHandlers[142].enqueue(collection); }
			// The frame 145-148: its layer follows a revert, the frame, its scale and its opacity;
			// the frame options panel rebuilds its options after a revert and a new frame.
			if(collection instanceof FillerConsumer) { normalHandlers[145].enqueue(collection); }
			if(collection instanceof FrameRefreshListener) { asyncHandlers[145].enqueue(collection); }
			if(collection instanceof Filter3) { normalHandlers[146].enqueue(collection); }
			if(collection instanceof FrameConfigListener) { asyncHandlers[146].enqueue(collection); }
			if(collection instanceof WeigherConsumer) { normalHandlers[147].enqueue(collection); }
			if(collection instanceof EmitterConsumer) { normalHandlers[148].enqueue(collection); }
			// The overlay 149-154: its rows (OverlayBinder) follow the backdrop and the intensity.
			if(collection instanceof ResultCallback) { asyncHandlers[150].enqueue(collection); }
			if(collection instanceof ItemRecorder) { asyncHandlers[152].enqueue(collection); }

			// Stored only after routing and still under the lock, so a second thread resolving the
			// same registry class waits and then finds the routed collection rather than creating
			// another.
			listenersByClass.put(object_callback, collection);
			lock.unlock();
		}

		// The object joins the collection outside the lock, after the collection has been routed
		// into its handlers, whether the collection was found or just created.
		collection.add(object);
	}
    
    /**
     * Builds every handler and names every id before any register call can route into them. The
     * handler arrays are filled independently, so an id can have a synchronous handler, a deferred
     * one, both or neither.
     */
    @Keep
	public PESDKEvents(StateHandler stateHandler) {
		// EVENT_COUNT is the number of event ids, 0 through 154. dirty and both handler arrays are indexed
		// by those ids, and setSettingsVersion uses them without a bounds check.
		dirty = new boolean[EVENT_COUNT];
		// Both arrays start all null; only ids given a block below get handlers.
		normalHandlers = new EventHandler[EVENT_COUNT];
		asyncHandlers = new EventHandler[EVENT_COUNT];
		
		// Ids are contiguous per settings class, in this order: AssetConfig 0–1, ColorPipetteState
		// 2–5, EditorLoadSettings 6–10, EditorSaveSettings 11–14, EditorShowState 15–29,
		// HistoryState 30–35, LayerListSettings 36–44, ProgressState 45–50,
		// ObviLixLayerSettings 51–63, TextLayerSettings 64–73, TransformSettings 74–81,
		// UiConfigTheme 82–83, FilterSettings 84–86, FocusSettings 87–91 and
		// ColorAdjustmentSettings 92–104. Renumbering needs matching changes in register and in getIndex.
		// Then CameraSettings 105–107 and CameraState 108–117, the tool panels' UiStateMenu 118–126,
		// UiState 127, UiConfigMainMenu 128, UiConfigAdjustment 129, ImageStickerLayerSettings 130–139 and BrushSettings 140–144.
		// Then FrameSettings 145–148 and OverlaySettings 149–154.
		eventIds.put("AssetConfig_CONFIG_DIRTY", 0);
		{
			// Every handler gets the same stateHandler, the same dirty array and its event's name.
			// Only the adapter differs, and the adapter's owner type is the interface register
			// tests for this slot: Observer here, Receiver on the deferred side.
			normalHandlers[0] = new EventHandler(stateHandler, dirty, "AssetConfig_CONFIG_DIRTY", Observer.ITERABLE_ADAPTER);
			// Raising AssetConfig_CONFIG_DIRTY therefore reaches Observer collections inside
			// setSettingsVersion and Receiver collections through this AsyncHandler's coalesced
			// task.
			asyncHandlers[0] = new AsyncHandler(stateHandler, dirty, "AssetConfig_CONFIG_DIRTY", Receiver.ITERABLE_ADAPTER);
		}
		eventIds.put("AssetConfig_STATE_REVERTED", 1);
		{
			normalHandlers[1] = new EventHandler(stateHandler, dirty, "AssetConfig_STATE_REVERTED", Sender.ITERABLE_ADAPTER);
			asyncHandlers[1] = new AsyncHandler(stateHandler, dirty, "AssetConfig_STATE_REVERTED", ValueConsumer.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorPipetteState_STATE_REVERTED", 2);
		{
			normalHandlers[2] = new EventHandler(stateHandler, dirty, "ColorPipetteState_STATE_REVERTED", ValueProcessor.FOR_EACH_ADAPTER);
			asyncHandlers[2] = new AsyncHandler(stateHandler, dirty, "ColorPipetteState_STATE_REVERTED", ValueSink.iterableConsumer);
		}
		eventIds.put("ColorPipetteState_POSITION", 3);
		{
			normalHandlers[3] = new EventHandler(stateHandler, dirty, "ColorPipetteState_POSITION", Merger.ITERABLE_ADAPTER13);
			asyncHandlers[3] = new AsyncHandler(stateHandler, dirty, "ColorPipetteState_POSITION", Wrapper.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorPipetteState_COLOR", 4);
		{
			normalHandlers[4] = new EventHandler(stateHandler, dirty, "ColorPipetteState_COLOR", Validator2.ITERABLE_ADAPTER);
			asyncHandlers[4] = new AsyncHandler(stateHandler, dirty, "ColorPipetteState_COLOR", Encoder.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorPipetteState_SMOOTH_COLOR", 5);
		{
			normalHandlers[5] = new EventHandler(stateHandler, dirty, "ColorPipetteState_SMOOTH_COLOR", BatchEmitter.FOR_EACH_ADAPTER);
			asyncHandlers[5] = new AsyncHandler(stateHandler, dirty, "ColorPipetteState_SMOOTH_COLOR", ItemWriter.FOR_EACH_ADAPTER);
		}
		eventIds.put("EditorLoadSettings_STATE_REVERTED", 6);
		{
			normalHandlers[6] = new EventHandler(stateHandler, dirty, "EditorLoadSettings_STATE_REVERTED", MessageReceiver.ITERABLE_ADAPTER10);
			asyncHandlers[6] = new AsyncHandler(stateHandler, dirty, "EditorLoadSettings_STATE_REVERTED", NodeReceiver.ITERABLE_ADAPTER25);
		}
		eventIds.put("EditorLoadSettings_SOURCE_IMAGE", 7);
		{
			normalHandlers[7] = new EventHandler(stateHandler, dirty, "EditorLoadSettings_SOURCE_IMAGE", ItemNotifier.ITERABLE_ADAPTER8);
			asyncHandlers[7] = new AsyncHandler(stateHandler, dirty, "EditorLoadSettings_SOURCE_IMAGE", ClipHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorLoadSettings_SOURCE_IMAGE_INFO", 8);
		{
			normalHandlers[8] = new EventHandler(stateHandler, dirty, "EditorLoadSettings_SOURCE_IMAGE_INFO", LayerHandler.ITERABLE_ADAPTER9);
			asyncHandlers[8] = new AsyncHandler(stateHandler, dirty, "EditorLoadSettings_SOURCE_IMAGE_INFO", TrackListener.ITERABLE_ADAPTER26);
		}
		eventIds.put("EditorLoadSettings_PREVIEW_IMAGE_READY", 9);
		{
			normalHandlers[9] = new EventHandler(stateHandler, dirty, "EditorLoadSettings_PREVIEW_IMAGE_READY", Checker.ITERABLE_ADAPTER);
			asyncHandlers[9] = new AsyncHandler(stateHandler, dirty, "EditorLoadSettings_PREVIEW_IMAGE_READY", ValueHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorLoadSettings_IMAGE_IS_BROKEN", 10);
		{
			normalHandlers[10] = new EventHandler(stateHandler, dirty, "EditorLoadSettings_IMAGE_IS_BROKEN", Responder.ITERABLE_ADAPTER);
			asyncHandlers[10] = new AsyncHandler(stateHandler, dirty, "EditorLoadSettings_IMAGE_IS_BROKEN", Marker.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorSaveSettings_OUTPUT_PATH", 11);
		{
			// The adapter field names vary by type: ITERABLE_ADAPTER, FOR_EACH_ADAPTER,
			// iterableConsumer, ITERABLE_CONSUMER and numbered forms. Each is used as given; the
			// pairing rule with register depends only on the owning type.
			normalHandlers[11] = new EventHandler(stateHandler, dirty, "EditorSaveSettings_OUTPUT_PATH", SenderConsumer.ITERABLE_CONSUMER);
			asyncHandlers[11] = new AsyncHandler(stateHandler, dirty, "EditorSaveSettings_OUTPUT_PATH", SealerConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("EditorSaveSettings_JPEG_QUALITY", 12);
		{
			normalHandlers[12] = new EventHandler(stateHandler, dirty, "EditorSaveSettings_JPEG_QUALITY", ListenerConsumer.ITERABLE_CONSUMER);
			asyncHandlers[12] = new AsyncHandler(stateHandler, dirty, "EditorSaveSettings_JPEG_QUALITY", PusherConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("EditorSaveSettings_CHANGE_SIZE", 13);
		{
			normalHandlers[13] = new EventHandler(stateHandler, dirty, "EditorSaveSettings_CHANGE_SIZE", EntryHandler2.ITERABLE_ADAPTER);
			asyncHandlers[13] = new AsyncHandler(stateHandler, dirty, "EditorSaveSettings_CHANGE_SIZE", StepReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorSaveSettings_STATE_REVERTED", 14);
		{
			normalHandlers[14] = new EventHandler(stateHandler, dirty, "EditorSaveSettings_STATE_REVERTED", NotaryConsumer.ITERABLE_CONSUMER);
			asyncHandlers[14] = new AsyncHandler(stateHandler, dirty, "EditorSaveSettings_STATE_REVERTED", Transformer.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_CHANGE_SIZE", 15);
		{
			normalHandlers[15] = new EventHandler(stateHandler, dirty, "EditorShowState_CHANGE_SIZE", Exporter.ITERABLE_ADAPTER11);
			asyncHandlers[15] = new AsyncHandler(stateHandler, dirty, "EditorShowState_CHANGE_SIZE", Verifier.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_IMAGE_RECT", 16);
		{
			normalHandlers[16] = new EventHandler(stateHandler, dirty, "EditorShowState_IMAGE_RECT", ValueCollector.FOR_EACH_ADAPTER2);
			asyncHandlers[16] = new AsyncHandler(stateHandler, dirty, "EditorShowState_IMAGE_RECT", KeySink.iterableConsumer3);
		}
		eventIds.put("EditorShowState_EDIT_MODE", 17);
		{
			normalHandlers[17] = new EventHandler(stateHandler, dirty, "EditorShowState_EDIT_MODE", BatchDispatcher.FOR_EACH_ADAPTER);
			asyncHandlers[17] = new AsyncHandler(stateHandler, dirty, "EditorShowState_EDIT_MODE", ItemFlusher.FOR_EACH_ADAPTER);
		}
		eventIds.put("EditorShowState_IS_READY", 18);
		{
			normalHandlers[18] = new EventHandler(stateHandler, dirty, "EditorShowState_IS_READY", FrameSink.iterableConsumer);
			asyncHandlers[18] = new AsyncHandler(stateHandler, dirty, "EditorShowState_IS_READY", Recorder.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_CANVAS_MODE", 19);
		{
			normalHandlers[19] = new EventHandler(stateHandler, dirty, "EditorShowState_CANVAS_MODE", Mapper2.ITERABLE_ADAPTER14);
			asyncHandlers[19] = new AsyncHandler(stateHandler, dirty, "EditorShowState_CANVAS_MODE", Scheduler2.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_STAGE_OVERLAP", 20);
		{
			normalHandlers[20] = new EventHandler(stateHandler, dirty, "EditorShowState_STAGE_OVERLAP", SpoolerConsumer.ITERABLE_CONSUMER);
			asyncHandlers[20] = new AsyncHandler(stateHandler, dirty, "EditorShowState_STAGE_OVERLAP", StamperConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("EditorShowState_PREVIEW_IS_READY", 21);
		{
			normalHandlers[21] = new EventHandler(stateHandler, dirty, "EditorShowState_PREVIEW_IS_READY", FieldAcceptor.ITERABLE_ADAPTER);
			asyncHandlers[21] = new AsyncHandler(stateHandler, dirty, "EditorShowState_PREVIEW_IS_READY", StepHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_TRANSFORMATION", 22);
		{
			normalHandlers[22] = new EventHandler(stateHandler, dirty, "EditorShowState_TRANSFORMATION", Writer2.ITERABLE_ADAPTER19);
			asyncHandlers[22] = new AsyncHandler(stateHandler, dirty, "EditorShowState_TRANSFORMATION", Recorder2.ITERABLE_ADAPTER17);
		}
		eventIds.put("EditorShowState_UI_OVERLAY_INVALID", 23);
		{
			normalHandlers[23] = new EventHandler(stateHandler, dirty, "EditorShowState_UI_OVERLAY_INVALID", Importer.ITERABLE_ADAPTER);
			asyncHandlers[23] = new AsyncHandler(stateHandler, dirty, "EditorShowState_UI_OVERLAY_INVALID", BatchDisposer.FOR_EACH_ADAPTER5);
		}
		eventIds.put("EditorShowState_LAYER_DOUBLE_TAPPED", 24);
		{
			normalHandlers[24] = new EventHandler(stateHandler, dirty, "EditorShowState_LAYER_DOUBLE_TAPPED", Validator.ITERABLE_ADAPTER);
			asyncHandlers[24] = new AsyncHandler(stateHandler, dirty, "EditorShowState_LAYER_DOUBLE_TAPPED", ItemConsumer.ITERABLE_ADAPTER35);
		}
		eventIds.put("EditorShowState_PREVIEW_DIRTY", 25);
		{
			normalHandlers[25] = new EventHandler(stateHandler, dirty, "EditorShowState_PREVIEW_DIRTY", MessageAcceptor.ITERABLE_ADAPTER18);
			asyncHandlers[25] = new AsyncHandler(stateHandler, dirty, "EditorShowState_PREVIEW_DIRTY", NodeAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_PREVIEW_RENDERED", 26);
		{
			normalHandlers[26] = new EventHandler(stateHandler, dirty, "EditorShowState_PREVIEW_RENDERED", CollectorConsumer.ITERABLE_CONSUMER);
			asyncHandlers[26] = new AsyncHandler(stateHandler, dirty, "EditorShowState_PREVIEW_RENDERED", RelayConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("EditorShowState_LAYER_TOUCH_START", 27);
		{
			normalHandlers[27] = new EventHandler(stateHandler, dirty, "EditorShowState_LAYER_TOUCH_START", TrackCallback.ITERABLE_ADAPTER);
			asyncHandlers[27] = new AsyncHandler(stateHandler, dirty, "EditorShowState_LAYER_TOUCH_START", ClipNotifier.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_LAYER_TOUCH_END", 28);
		{
			normalHandlers[28] = new EventHandler(stateHandler, dirty, "EditorShowState_LAYER_TOUCH_END", ItemEmitter.ITERABLE_ADAPTER30);
			asyncHandlers[28] = new AsyncHandler(stateHandler, dirty, "EditorShowState_LAYER_TOUCH_END", LayerObserver.ITERABLE_ADAPTER);
		}
		eventIds.put("EditorShowState_STATE_REVERTED", 29);
		{
			normalHandlers[29] = new EventHandler(stateHandler, dirty, "EditorShowState_STATE_REVERTED", TrackerConsumer.ITERABLE_CONSUMER3);
			asyncHandlers[29] = new AsyncHandler(stateHandler, dirty, "EditorShowState_STATE_REVERTED", Receiver2.ITERABLE_ADAPTER7);
		}
		eventIds.put("HistoryState_UNDO", 30);
		{
			normalHandlers[30] = new EventHandler(stateHandler, dirty, "HistoryState_UNDO", SettingConsumer.ITERABLE_ADAPTER);
			asyncHandlers[30] = new AsyncHandler(stateHandler, dirty, "HistoryState_UNDO", LayerSink.ITERABLE_ADAPTER33);
		}
		eventIds.put("HistoryState_REDO", 31);
		{
			normalHandlers[31] = new EventHandler(stateHandler, dirty, "HistoryState_REDO", Updater.ITERABLE_ADAPTER);
			asyncHandlers[31] = new AsyncHandler(stateHandler, dirty, "HistoryState_REDO", DeltaSink.iterableConsumer);
		}
		eventIds.put("HistoryState_HISTORY_LEVEL_LIST_CREATED", 32);
		{
			normalHandlers[32] = new EventHandler(stateHandler, dirty, "HistoryState_HISTORY_LEVEL_LIST_CREATED", ValueWriter.FOR_EACH_ADAPTER);
			asyncHandlers[32] = new AsyncHandler(stateHandler, dirty, "HistoryState_HISTORY_LEVEL_LIST_CREATED", EventHandler5.ITERABLE_ADAPTER);
		}
		eventIds.put("HistoryState_CURRENT_STATE_UPDATED", 33);
		{
			normalHandlers[33] = new EventHandler(stateHandler, dirty, "HistoryState_CURRENT_STATE_UPDATED", Router2.ITERABLE_ADAPTER);
			asyncHandlers[33] = new AsyncHandler(stateHandler, dirty, "HistoryState_CURRENT_STATE_UPDATED", BatchAcceptor.FOR_EACH_ADAPTER);
		}
		eventIds.put("HistoryState_HISTORY_CREATED", 34);
		{
			normalHandlers[34] = new EventHandler(stateHandler, dirty, "HistoryState_HISTORY_CREATED", BatchRecorder.FOR_EACH_ADAPTER4);
			asyncHandlers[34] = new AsyncHandler(stateHandler, dirty, "HistoryState_HISTORY_CREATED", ItemDispatcher.FOR_EACH_ADAPTER);
		}
		eventIds.put("HistoryState_STATE_REVERTED", 35);
		{
			normalHandlers[35] = new EventHandler(stateHandler, dirty, "HistoryState_STATE_REVERTED", Pusher.iterableConsumer);
			asyncHandlers[35] = new AsyncHandler(stateHandler, dirty, "HistoryState_STATE_REVERTED", EventListener.ITERABLE_ADAPTER29);
		}
		eventIds.put("LayerListSettings_STATE_REVERTED", 36);
		{
			normalHandlers[36] = new EventHandler(stateHandler, dirty, "LayerListSettings_STATE_REVERTED", GraderConsumer.ITERABLE_CONSUMER);
			asyncHandlers[36] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_STATE_REVERTED", Observer2.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_ADD_LAYER", 37);
		{
			normalHandlers[37] = new EventHandler(stateHandler, dirty, "LayerListSettings_ADD_LAYER", Scheduler.ITERABLE_ADAPTER);
			asyncHandlers[37] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_ADD_LAYER", ValueCallback.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_LAYER_LIST", 38);
		{
			normalHandlers[38] = new EventHandler(stateHandler, dirty, "LayerListSettings_LAYER_LIST", SignalHandler.ITERABLE_ADAPTER16);
			asyncHandlers[38] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_LAYER_LIST", PathReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_REMOVE_LAYER", 39);
		{
			normalHandlers[39] = new EventHandler(stateHandler, dirty, "LayerListSettings_REMOVE_LAYER", AcceptorConsumer.ITERABLE_CONSUMER);
			asyncHandlers[39] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_REMOVE_LAYER", WriterConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("LayerListSettings_ACTIVE_LAYER", 40);
		{
			normalHandlers[40] = new EventHandler(stateHandler, dirty, "LayerListSettings_ACTIVE_LAYER", Reporter.ITERABLE_ADAPTER);
			asyncHandlers[40] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_ACTIVE_LAYER", Indexer.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_SELECTED_LAYER", 41);
		{
			normalHandlers[41] = new EventHandler(stateHandler, dirty, "LayerListSettings_SELECTED_LAYER", QueuerConsumer.ITERABLE_CONSUMER);
			asyncHandlers[41] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_SELECTED_LAYER", ReducerConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("LayerListSettings_BACKGROUND_COLOR", 42);
		{
			normalHandlers[42] = new EventHandler(stateHandler, dirty, "LayerListSettings_BACKGROUND_COLOR", SettingListener.ITERABLE_ADAPTER);
			asyncHandlers[42] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_BACKGROUND_COLOR", LayerAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_BRING_TO_FRONT", 43);
		{
			normalHandlers[43] = new EventHandler(stateHandler, dirty, "LayerListSettings_BRING_TO_FRONT", TrackSink.ITERABLE_ADAPTER);
			asyncHandlers[43] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_BRING_TO_FRONT", ValueAcceptor2.ITERABLE_ADAPTER);
		}
		eventIds.put("LayerListSettings_PREVIEW_DIRTY", 44);
		{
			normalHandlers[44] = new EventHandler(stateHandler, dirty, "LayerListSettings_PREVIEW_DIRTY", OptionReceiver.ITERABLE_ADAPTER15);
			asyncHandlers[44] = new AsyncHandler(stateHandler, dirty, "LayerListSettings_PREVIEW_DIRTY", ActionReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("ProgressState_PREVIEW_BUSY", 45);
		{
			normalHandlers[45] = new EventHandler(stateHandler, dirty, "ProgressState_PREVIEW_BUSY", OptionAcceptor.ITERABLE_ADAPTER);
			asyncHandlers[45] = new AsyncHandler(stateHandler, dirty, "ProgressState_PREVIEW_BUSY", CallbackAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("ProgressState_PREVIEW_IDLE", 46);
		{
			normalHandlers[46] = new EventHandler(stateHandler, dirty, "ProgressState_PREVIEW_IDLE", PublisherConsumer.ITERABLE_CONSUMER);
			asyncHandlers[46] = new AsyncHandler(stateHandler, dirty, "ProgressState_PREVIEW_IDLE", AppenderConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("ProgressState_EXPORT_START", 47);
		{
			normalHandlers[47] = new EventHandler(stateHandler, dirty, "ProgressState_EXPORT_START", RecordAcceptor.ITERABLE_ADAPTER);
			asyncHandlers[47] = new AsyncHandler(stateHandler, dirty, "ProgressState_EXPORT_START", PathHandler.ITERABLE_ADAPTER20);
		}
		eventIds.put("ProgressState_EXPORT_FINISH", 48);
		{
			normalHandlers[48] = new EventHandler(stateHandler, dirty, "ProgressState_EXPORT_FINISH", SettingCallback.ITERABLE_ADAPTER);
			asyncHandlers[48] = new AsyncHandler(stateHandler, dirty, "ProgressState_EXPORT_FINISH", LayerReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("ProgressState_EXPORT_PROGRESS", 49);
		{
			normalHandlers[49] = new EventHandler(stateHandler, dirty, "ProgressState_EXPORT_PROGRESS", TrackReceiver.ITERABLE_ADAPTER);
			asyncHandlers[49] = new AsyncHandler(stateHandler, dirty, "ProgressState_EXPORT_PROGRESS", ElementHandler.ITERABLE_ADAPTER24);
		}
		eventIds.put("ProgressState_STATE_REVERTED", 50);
		{
			normalHandlers[50] = new EventHandler(stateHandler, dirty, "ProgressState_STATE_REVERTED", StackerConsumer.ITERABLE_CONSUMER);
			asyncHandlers[50] = new AsyncHandler(stateHandler, dirty, "ProgressState_STATE_REVERTED", CursorConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("ObviLixLayerSettings_STATE_REVERTED", 51);
		{
			normalHandlers[51] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_STATE_REVERTED", DispatcherConsumer.ITERABLE_CONSUMER);
			asyncHandlers[51] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_STATE_REVERTED", DelivererConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("ObviLixLayerSettings_CONFIG", 52);
		{
			normalHandlers[52] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_CONFIG", Sorter.ITERABLE_ADAPTER);
			asyncHandlers[52] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_CONFIG", BatchHandler.FOR_EACH_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_TEXT", 53);
		{
			normalHandlers[53] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_TEXT", BufferConsumer.ITERABLE_CONSUMER);
			asyncHandlers[53] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_TEXT", WalkerConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("ObviLixLayerSettings_SEED", 54);
		{
			normalHandlers[54] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_SEED", OptionHandler.ITERABLE_ADAPTER);
			asyncHandlers[54] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_SEED", CallbackReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_COLOR", 55);
		{
			normalHandlers[55] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_COLOR", ReviewerConsumer.ITERABLE_CONSUMER);
			asyncHandlers[55] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_COLOR", Enqueuer.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_INVERT", 56);
		{
			normalHandlers[56] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_INVERT", Limiter.ITERABLE_ADAPTER);
			asyncHandlers[56] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_INVERT", ValueObserver.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_PADDING", 57);
		{
			normalHandlers[57] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_PADDING", SettingObserver.ITERABLE_ADAPTER);
			asyncHandlers[57] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_PADDING", TransformConsumer.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_POSITION", 58);
		{
			normalHandlers[58] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_POSITION", RecordReceiver.ITERABLE_ADAPTER);
			asyncHandlers[58] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_POSITION", ParamAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_EDIT_MODE", 59);
		{
			normalHandlers[59] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_EDIT_MODE", ItemReceiver2.FOR_EACH_ADAPTER);
			asyncHandlers[59] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_EDIT_MODE", ItemNotifier2.FOR_EACH_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_COLOR_FILTER", 60);
		{
			normalHandlers[60] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_COLOR_FILTER", Subscriber3.ITERABLE_ADAPTER);
			asyncHandlers[60] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_COLOR_FILTER", Renderer.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_FLIP_VERTICAL", 61);
		{
			normalHandlers[61] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_FLIP_VERTICAL", Tracker.ITERABLE_ADAPTER);
			asyncHandlers[61] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_FLIP_VERTICAL", Broadcaster.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_FLIP_HORIZONTAL", 62);
		{
			normalHandlers[62] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_FLIP_HORIZONTAL", ValueDispatcher.FOR_EACH_ADAPTER);
			asyncHandlers[62] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_FLIP_HORIZONTAL", ItemProcessor.ITERABLE_ADAPTER);
		}
		eventIds.put("ObviLixLayerSettings_PLACEMENT_INVALID", 63);
		{
			normalHandlers[63] = new EventHandler(stateHandler, dirty, "ObviLixLayerSettings_PLACEMENT_INVALID", TrackNotifier.ITERABLE_ADAPTER);
			asyncHandlers[63] = new AsyncHandler(stateHandler, dirty, "ObviLixLayerSettings_PLACEMENT_INVALID", ElementAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_STATE_REVERTED", 64);
		{
			normalHandlers[64] = new EventHandler(stateHandler, dirty, "TextLayerSettings_STATE_REVERTED", TrackEmitter.ITERABLE_ADAPTER34);
			asyncHandlers[64] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_STATE_REVERTED", EventAcceptor.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_CONFIG", 65);
		{
			normalHandlers[65] = new EventHandler(stateHandler, dirty, "TextLayerSettings_CONFIG", Replicator.ITERABLE_ADAPTER);
			asyncHandlers[65] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_CONFIG", BatchSubscriber.FOR_EACH_ADAPTER);
		}
		eventIds.put("TextLayerSettings_POSITION", 66);
		{
			normalHandlers[66] = new EventHandler(stateHandler, dirty, "TextLayerSettings_POSITION", SettingSink.ITERABLE_ADAPTER);
			asyncHandlers[66] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_POSITION", TransformListener.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_TEXT_SIZE", 67);
		{
			normalHandlers[67] = new EventHandler(stateHandler, dirty, "TextLayerSettings_TEXT_SIZE", RecordHandler.ITERABLE_ADAPTER);
			asyncHandlers[67] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_TEXT_SIZE", ParamReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_EDIT_MODE", 68);
		{
			normalHandlers[68] = new EventHandler(stateHandler, dirty, "TextLayerSettings_EDIT_MODE", ItemListener.FOR_EACH_ADAPTER);
			asyncHandlers[68] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_EDIT_MODE", ItemDisposer.FOR_EACH_ADAPTER);
		}
		eventIds.put("TextLayerSettings_COLOR_FILTER", 69);
		{
			normalHandlers[69] = new EventHandler(stateHandler, dirty, "TextLayerSettings_COLOR_FILTER", Binder2.ITERABLE_ADAPTER);
			asyncHandlers[69] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_COLOR_FILTER", Flusher.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_FLIP_VERTICAL", 70);
		{
			normalHandlers[70] = new EventHandler(stateHandler, dirty, "TextLayerSettings_FLIP_VERTICAL", Watcher.ITERABLE_ADAPTER);
			asyncHandlers[70] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_FLIP_VERTICAL", Mapper.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_FLIP_HORIZONTAL", 71);
		{
			normalHandlers[71] = new EventHandler(stateHandler, dirty, "TextLayerSettings_FLIP_HORIZONTAL", ValuePusher.FOR_EACH_ADAPTER);
			asyncHandlers[71] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_FLIP_HORIZONTAL", SignalReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_PLACEMENT_INVALID", 72);
		{
			normalHandlers[72] = new EventHandler(stateHandler, dirty, "TextLayerSettings_PLACEMENT_INVALID", Throttler.ITERABLE_ADAPTER);
			asyncHandlers[72] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_PLACEMENT_INVALID", ValueNotifier.ITERABLE_ADAPTER);
		}
		eventIds.put("TextLayerSettings_BOUNDING_BOX", 73);
		{
			normalHandlers[73] = new EventHandler(stateHandler, dirty, "TextLayerSettings_BOUNDING_BOX", Acceptor.ITERABLE_ADAPTER);
			asyncHandlers[73] = new AsyncHandler(stateHandler, dirty, "TextLayerSettings_BOUNDING_BOX", Listener2.ITERABLE_ADAPTER);
		}
		eventIds.put("TransformSettings_STATE_REVERTED", 74);
		{
			normalHandlers[74] = new EventHandler(stateHandler, dirty, "TransformSettings_STATE_REVERTED", ValueRecorder.FOR_EACH_ADAPTER);
			asyncHandlers[74] = new AsyncHandler(stateHandler, dirty, "TransformSettings_STATE_REVERTED", EntryHandler.iterableConsumer);
		}
		eventIds.put("TransformSettings_ASPECT", 75);
		{
			normalHandlers[75] = new EventHandler(stateHandler, dirty, "TransformSettings_ASPECT", TaskHandler.ITERABLE_ADAPTER6);
			asyncHandlers[75] = new AsyncHandler(stateHandler, dirty, "TransformSettings_ASPECT", CallbackHandler2.ITERABLE_ADAPTER);
		}
		eventIds.put("TransformSettings_CROP_RECT", 76);
		{
			normalHandlers[76] = new EventHandler(stateHandler, dirty, "TransformSettings_CROP_RECT", VisitorConsumer.ITERABLE_CONSUMER6);
			asyncHandlers[76] = new AsyncHandler(stateHandler, dirty, "TransformSettings_CROP_RECT", InjectorConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("TransformSettings_ROTATION", 77);
		{
			normalHandlers[77] = new EventHandler(stateHandler, dirty, "TransformSettings_ROTATION", ItemHandler3.FOR_EACH_ADAPTER);
			asyncHandlers[77] = new AsyncHandler(stateHandler, dirty, "TransformSettings_ROTATION", ValueAcceptor3.FOR_EACH_ADAPTER);
		}
		eventIds.put("TransformSettings_ORIENTATION", 78);
		{
			normalHandlers[78] = new EventHandler(stateHandler, dirty, "TransformSettings_ORIENTATION", Loader.ITERABLE_ADAPTER);
			asyncHandlers[78] = new AsyncHandler(stateHandler, dirty, "TransformSettings_ORIENTATION", Extractor.ITERABLE_ADAPTER);
		}
		eventIds.put("TransformSettings_ORIENTATION_OFFSET", 79);
		{
			normalHandlers[79] = new EventHandler(stateHandler, dirty, "TransformSettings_ORIENTATION_OFFSET", Counter.ITERABLE_ADAPTER);
			asyncHandlers[79] = new AsyncHandler(stateHandler, dirty, "TransformSettings_ORIENTATION_OFFSET", BatchObserver.FOR_EACH_ADAPTER);
		}
		eventIds.put("TransformSettings_HORIZONTAL_FLIP", 80);
		{
			normalHandlers[80] = new EventHandler(stateHandler, dirty, "TransformSettings_HORIZONTAL_FLIP", Notifier2.ITERABLE_ADAPTER);
			asyncHandlers[80] = new AsyncHandler(stateHandler, dirty, "TransformSettings_HORIZONTAL_FLIP", Sender2.ITERABLE_ADAPTER36);
		}
		eventIds.put("TransformSettings_CROP_RECT_TRANSLATE", 81);
		{
			normalHandlers[81] = new EventHandler(stateHandler, dirty, "TransformSettings_CROP_RECT_TRANSLATE", PumperConsumer.ITERABLE_CONSUMER4);
			asyncHandlers[81] = new AsyncHandler(stateHandler, dirty, "TransformSettings_CROP_RECT_TRANSLATE", ScannerConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("UiConfigTheme_CONFIG_DIRTY", 82);
		{
			normalHandlers[82] = new EventHandler(stateHandler, dirty, "UiConfigTheme_CONFIG_DIRTY", Processor.ITERABLE_ADAPTER);
			asyncHandlers[82] = new AsyncHandler(stateHandler, dirty, "UiConfigTheme_CONFIG_DIRTY", Responder2.ITERABLE_ADAPTER);
		}
		eventIds.put("UiConfigTheme_STATE_REVERTED", 83);
		{
			normalHandlers[83] = new EventHandler(stateHandler, dirty, "UiConfigTheme_STATE_REVERTED", Submitter.ITERABLE_ADAPTER);
			asyncHandlers[83] = new AsyncHandler(stateHandler, dirty, "UiConfigTheme_STATE_REVERTED", Closer.ITERABLE_ADAPTER);
		}
		eventIds.put("FilterSettings_STATE_REVERTED", 84);
		{
			// Only a synchronous handler for 84, so a filter revert reaches NodeVisitor
			// collections and schedules nothing.
			normalHandlers[84] = new EventHandler(stateHandler, dirty, "FilterSettings_STATE_REVERTED", NodeVisitor.iterableConsumer);
		}
		eventIds.put("FilterSettings_FILTER", 85);
		{
			normalHandlers[85] = new EventHandler(stateHandler, dirty, "FilterSettings_FILTER", ValueSink3.ITERABLE_ADAPTER);
			asyncHandlers[85] = new AsyncHandler(stateHandler, dirty, "FilterSettings_FILTER", TaskSink.iterableConsumer2);
		}
		eventIds.put("FilterSettings_INTENSITY", 86);
		{
			normalHandlers[86] = new EventHandler(stateHandler, dirty, "FilterSettings_INTENSITY", BatchPusher.ITERABLE_ADAPTER);
			asyncHandlers[86] = new AsyncHandler(stateHandler, dirty, "FilterSettings_INTENSITY", DataReceiver.iterableConsumer);
		}
		eventIds.put("FocusSettings_STATE_REVERTED", 87);
		{
			normalHandlers[87] = new EventHandler(stateHandler, dirty, "FocusSettings_STATE_REVERTED", FocusObserver.ITERABLE_ADAPTER);
			asyncHandlers[87] = new AsyncHandler(stateHandler, dirty, "FocusSettings_STATE_REVERTED", MessageHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("FocusSettings_MODE", 88);
		{
			normalHandlers[88] = new EventHandler(stateHandler, dirty, "FocusSettings_MODE", FocusListener.ITERABLE_ADAPTER);
			asyncHandlers[88] = new AsyncHandler(stateHandler, dirty, "FocusSettings_MODE", ActionHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("FocusSettings_POSITION", 89);
		{
			normalHandlers[89] = new EventHandler(stateHandler, dirty, "FocusSettings_POSITION", FocusReceiver.ITERABLE_ADAPTER);
			asyncHandlers[89] = new AsyncHandler(stateHandler, dirty, "FocusSettings_POSITION", ItemReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("FocusSettings_GRADIENT_RADIUS", 90);
		{
			normalHandlers[90] = new EventHandler(stateHandler, dirty, "FocusSettings_GRADIENT_RADIUS", FocusSubscriber.ITERABLE_ADAPTER);
			asyncHandlers[90] = new AsyncHandler(stateHandler, dirty, "FocusSettings_GRADIENT_RADIUS", FieldHandler.ITERABLE_ADAPTER);
		}
		eventIds.put("FocusSettings_INTENSITY", 91);
		{
			normalHandlers[91] = new EventHandler(stateHandler, dirty, "FocusSettings_INTENSITY", FocusWatcher.ITERABLE_ADAPTER);
			asyncHandlers[91] = new AsyncHandler(stateHandler, dirty, "FocusSettings_INTENSITY", LayerEmitter.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorAdjustmentSettings_STATE_REVERTED", 92);
		{
			normalHandlers[92] = new EventHandler(stateHandler, dirty, "ColorAdjustmentSettings_STATE_REVERTED", HandlerConsumer.ITERABLE_ADAPTER);
			asyncHandlers[92] = new AsyncHandler(stateHandler, dirty, "ColorAdjustmentSettings_STATE_REVERTED", DrainerConsumer.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorAdjustmentSettings_PREVIEW_DIRTY", 93);
		{
			// ColorAdjustmentSettings_PREVIEW_DIRTY gets only a synchronous handler.
			normalHandlers[93] = new EventHandler(stateHandler, dirty, "ColorAdjustmentSettings_PREVIEW_DIRTY", TrackConsumer.ITERABLE_ADAPTER);
		}
		// Ids 94 to 99 and 101 to 104 are named but get no handler, so raising them only sets
		// their dirty flag.
		eventIds.put("ColorAdjustmentSettings_TEMPERATURE", 94);
		eventIds.put("ColorAdjustmentSettings_SATURATION", 95);
		eventIds.put("ColorAdjustmentSettings_BRIGHTNESS", 96);
		eventIds.put("ColorAdjustmentSettings_HIGHLIGHT", 97);
		eventIds.put("ColorAdjustmentSettings_CONTRAST", 98);
		eventIds.put("ColorAdjustmentSettings_EXPOSURE", 99);
		eventIds.put("ColorAdjustmentSettings_CLARITY", 100);
		{
			// CLARITY (100) is the one colour value with a handler, synchronous only.
			normalHandlers[100] = new EventHandler(stateHandler, dirty, "ColorAdjustmentSettings_CLARITY", BatchFlusher.ITERABLE_ADAPTER);
		}
		eventIds.put("ColorAdjustmentSettings_SHADOW", 101);
		eventIds.put("ColorAdjustmentSettings_BLACKS", 102);
		eventIds.put("ColorAdjustmentSettings_WHITES", 103);
		eventIds.put("ColorAdjustmentSettings_GAMMA", 104);
		// The camera's settings 105-107 and state 108-117; nothing listens to them yet, so they
		// have no handler.
		eventIds.put("CameraSettings_OUTPUT_PATH", 105);
		eventIds.put("CameraSettings_BACKGROUND_COLOR", 106);
		eventIds.put("CameraSettings_CAMERA_ROLL_INTENT", 107);
		eventIds.put("CameraState_IS_READY", 108);
		eventIds.put("CameraState_FILTER_PANEL_OPEN", 109);
		eventIds.put("CameraState_FILTER_PANEL_CLOSE", 110);
		eventIds.put("CameraState_FLASH_MODE", 111);
		eventIds.put("CameraState_HDR_MODE", 112);
		eventIds.put("CameraState_CAMERA_FACE_SWITCH", 113);
		eventIds.put("CameraState_PICTURE_TAKE", 114);
		eventIds.put("CameraState_PICTURE_TAKEN", 115);
		eventIds.put("CameraState_PHOTO_ROLL_OPEN", 116);
		eventIds.put("CameraState_PHOTO_ROLL_CANCELED", 117);
		// The tool stack and the tool panels' configs 118-129, in the order of their enums; the
		// editor activity follows the tool stack through UiStateMenu's own listeners, so only
		// TOOL_STACK_CHANGED has handlers here (for the option panels).
		eventIds.put("UiStateMenu_ENTER_TOOL", 118);
		// Deferred only: raising ENTER_TOOL, LEAVE_TOOL or LEAVE_AND_REVERT_TOOL schedules their
		// collections and runs nothing synchronously.
		asyncHandlers[118] = new AsyncHandler(stateHandler, dirty, "UiStateMenu_ENTER_TOOL", ValueHandler2.ITERABLE_ADAPTER);
		eventIds.put("UiStateMenu_LEAVE_TOOL", 119);
		asyncHandlers[119] = new AsyncHandler(stateHandler, dirty, "UiStateMenu_LEAVE_TOOL", HookHandler.ITERABLE_ADAPTER);
		eventIds.put("UiStateMenu_LEAVE_AND_REVERT_TOOL", 120);
		asyncHandlers[120] = new AsyncHandler(stateHandler, dirty, "UiStateMenu_LEAVE_AND_REVERT_TOOL", QueryHandler.ITERABLE_ADAPTER);
		eventIds.put("UiStateMenu_TOOL_STACK_CHANGED", 121);
		{
			// The option panels show their controls only while they are on top of the tool stack.
			normalHandlers[121] = new EventHandler(stateHandler, dirty, "UiStateMenu_TOOL_STACK_CHANGED", ToolStackListener.ITERABLE_ADAPTER);
			// Both sides exist for 121. ToolStackListener collections run during
			// setSettingsVersion, and Refresher collections run in the deferred task, handed over
			// only after the synchronous pass returns.
			asyncHandlers[121] = new AsyncHandler(stateHandler, dirty, "UiStateMenu_TOOL_STACK_CHANGED", Refresher.ITERABLE_ADAPTER);
		}
		// Ids 122 to 129 are named only. getIndex treats UiState 127, UiConfigMainMenu 128 and
		// UiConfigAdjustment 129 as single-id blocks.
		eventIds.put("UiStateMenu_ENTER_GROUND", 122);
		eventIds.put("UiStateMenu_ACCEPT_CLICKED", 123);
		eventIds.put("UiStateMenu_CANCEL_CLICKED", 124);
		eventIds.put("UiStateMenu_CLOSE_CLICKED", 125);
		eventIds.put("UiStateMenu_SAVE_CLICKED", 126);
		eventIds.put("UiState_TOOL_CHANGED", 127);
		eventIds.put("UiConfigMainMenu_CONFIG_DIRTY", 128);
		eventIds.put("UiConfigAdjustment_CONFIG_DIRTY", 129);
		// The image sticker layer 130-139, in the order of ImageStickerLayerSettings.Event.
		eventIds.put("ImageStickerLayerSettings_STATE_REVERTED", 130);
		{
			asyncHandlers[130] = new AsyncHandler(stateHandler, dirty, "ImageStickerLayerSettings_STATE_REVERTED", BatchNotifier.ITERABLE_ADAPTER);
		}
		eventIds.put("ImageStickerLayerSettings_CONFIG", 131);
		{
			asyncHandlers[131] = new AsyncHandler(stateHandler, dirty, "ImageStickerLayerSettings_CONFIG", RankerConsumer.ITERABLE_CONSUMER);
		}
		// Sticker ids 132 to 135, 137 and 138 have no handler.
		eventIds.put("ImageStickerLayerSettings_POSITION", 132);
		eventIds.put("ImageStickerLayerSettings_FLIP_HORIZONTAL", 133);
		eventIds.put("ImageStickerLayerSettings_EDIT_MODE", 134);
		eventIds.put("ImageStickerLayerSettings_PLACEMENT_INVALID", 135);
		eventIds.put("ImageStickerLayerSettings_INK_COLOR", 136);
		{
			asyncHandlers[136] = new AsyncHandler(stateHandler, dirty, "ImageStickerLayerSettings_INK_COLOR", StickerSignalReceiver.ITERABLE_ADAPTER);
		}
		eventIds.put("ImageStickerLayerSettings_ASPECT", 137);
		eventIds.put("ImageStickerLayerSettings_SELECTED", 138);
		eventIds.put("ImageStickerLayerSettings_TINT_COLOR", 139);
		{
			asyncHandlers[139] = new AsyncHandler(stateHandler, dirty, "ImageStickerLayerSettings_TINT_COLOR", ValueFlusher.ITERABLE_ADAPTER);
		}
		// The brush 140-144, in the order of BrushSettings.Event.
		eventIds.put("BrushSettings_STATE_REVERTED", 140);
		{
			asyncHandlers[140] = new AsyncHandler(stateHandler, dirty, "BrushSettings_STATE_REVERTED", SubscriberConsumer.ITERABLE_CONSUMER);
		}
		// SIZE, HARDNESS and EDIT_MODE (141, 143, 144) have no handler.
		eventIds.put("BrushSettings_SIZE", 141);
		eventIds.put("BrushSettings_COLOR", 142);
		{
			asyncHandlers[142] = new AsyncHandler(stateHandler, dirty, "BrushSettings_COLOR", LayerConsumer.ITERABLE_CONSUMER);
		}
		eventIds.put("BrushSettings_HARDNESS", 143);
		eventIds.put("BrushSettings_EDIT_MODE", 144);
		// The frame 145-148, in the order of FrameSettings.FrameChange.
		eventIds.put("FrameSettings_STATE_REVERTED", 145);
		{
			// Frame ids 145 and 146 get both sides; 147 and 148 get only a synchronous handler.
			normalHandlers[145] = new EventHandler(stateHandler, dirty, "FrameSettings_STATE_REVERTED", FillerConsumer.ITERABLE_ADAPTER);
			asyncHandlers[145] = new AsyncHandler(stateHandler, dirty, "FrameSettings_STATE_REVERTED", FrameRefreshListener.ITERABLE_ADAPTER);
		}
		eventIds.put("FrameSettings_FRAME_CONFIG", 146);
		{
			normalHandlers[146] = new EventHandler(stateHandler, dirty, "FrameSettings_FRAME_CONFIG", Filter3.ITERABLE_ADAPTER);
			asyncHandlers[146] = new AsyncHandler(stateHandler, dirty, "FrameSettings_FRAME_CONFIG", FrameConfigListener.ITERABLE_ADAPTER);
		}
		eventIds.put("FrameSettings_FRAME_SCALE", 147);
		{
			normalHandlers[147] = new EventHandler(stateHandler, dirty, "FrameSettings_FRAME_SCALE", WeigherConsumer.ITERABLE_ADAPTER);
		}
		eventIds.put("FrameSettings_FRAME_OPACITY", 148);
		{
			normalHandlers[148] = new EventHandler(stateHandler, dirty, "FrameSettings_FRAME_OPACITY", EmitterConsumer.ITERABLE_ADAPTER);
		}
		// The overlay 149-154, in the order of OverlaySettings.OverlayEvent.
		eventIds.put("OverlaySettings_STATE_REVERTED", 149);
		// STATE_REVERTED (149) has no handler, so an overlay revert reaches no collection through
		// this hub; only ids 150 and 152 do.
		eventIds.put("OverlaySettings_BACKDROP", 150);
		{
			asyncHandlers[150] = new AsyncHandler(stateHandler, dirty, "OverlaySettings_BACKDROP", ResultCallback.ITERABLE_ADAPTER);
		}
		eventIds.put("OverlaySettings_BLEND_MODE", 151);
		eventIds.put("OverlaySettings_INTENSITY", 152);
		{
			asyncHandlers[152] = new AsyncHandler(stateHandler, dirty, "OverlaySettings_INTENSITY", ItemRecorder.ITERABLE_ADAPTER);
		}
		// The last id is 154, which is EVENT_COUNT minus one; an added event needs EVENT_COUNT
		// raised to cover it.
		eventIds.put("OverlaySettings_POSITION", 153);
		eventIds.put("OverlaySettings_PLACEMENT_INVALID", 154);
	}
	
	/**
	 * Runs in two stages: first the optional text design registration, then the font pack. Both
	 * read AssetConfig from the provider, the second stage through a fresh getSettings call.
	 */
	@Override
	public void setProvider(SettingsProvider settings) {
		// Passed as the single argument of the static register method looked up below.
		AssetConfig currentAssetMap = settings.getSettings(AssetConfig.class);

      	// The designs built with a string receive that id together with their font list, or their
      	// font and banderole lists; the others take no arguments.
		// The text designs (ly.img.text.design) register themselves when that module is in the
		// build, found by name as SettingsStore finds this class.
		try {
			// getMethod finds a public method register(AssetConfig). invoke with a null receiver
			// requires that method to be static, and its return value is ignored.
			Class.forName("ly.img.text.design.TextDesignConfigs")
					.getMethod("register", AssetConfig.class).invoke(null, currentAssetMap);
		} catch (ClassNotFoundException e) {
			// Caught before ReflectiveOperationException, its superclass. A missing module is the
			// one reflective failure that is not fatal, and setProvider goes on to the fonts.
			android.util.Log.i("PESDKEvents", "no text designs in this build");
		} catch (ReflectiveOperationException e) {
			// If the class is present but its register method is missing or inaccessible, or the
			// method throws (arriving wrapped as InvocationTargetException), setProvider stops
			// here, before any font is added.
			throw new RuntimeException(e);
		}
    	

		AssetPack fontAssetPack = settings.getSettings(AssetConfig.class).getOrCreatePack(Font.class);
		// Each Font pairs an id with an asset path under fonts/; the file extension, .ttf or .otf,
		// is part of the path as given.
		fontAssetPack.addAsset(new Font( "brivatix_font_abril_fatface_regular", "fonts/brivatix_font_abril_fatface_regular.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_amberlight", "fonts/brivatix_font_amberlight.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_bungee_inline", "fonts/brivatix_font_bungee_inline.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_campton_bold", "fonts/brivatix_font_campton_bold.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_galano_grotesque_bold", "fonts/brivatix_font_galano_grotesque_bold.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_handycheera_regular", "fonts/brivatix_font_handycheera_regular.otf" ));
		// Ids and files are not one to one. The hello_sunshine and hello_sunshine_italic ids both
		// load brivatix_font_wolesbro.otf, which is also added below under its own id. The marker id
		// loads the same file as brivatix_font_permanent_marker. Each id is a separate asset even
		// where the file is shared.
		fontAssetPack.addAsset(new Font( "brivatix_font_hello_sunshine", "fonts/brivatix_font_wolesbro.otf"));
		fontAssetPack.addAsset(new Font( "brivatix_font_hello_sunshine_italic", "fonts/brivatix_font_wolesbro.otf"));
                fontAssetPack.addAsset(new Font( "brivatix_font_hello_sunshine_marker", "fonts/brivatix_font_permanent_marker.ttf"));
		fontAssetPack.addAsset(new Font( "brivatix_font_montserrat_light", "fonts/brivatix_font_montserrat_light.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_ostrich_sans_heavy", "fonts/brivatix_font_ostrich_sans_heavy.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_black_caps", "fonts/brivatix_font_panton_black_caps.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_light_caps", "fonts/brivatix_font_panton_light_caps.otf" ));
		// panton_black_italic_caps (.otf) here and panton_blackitalic_caps (.ttf) further down are
		// different ids with different files, and both are added.
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_black_italic_caps", "fonts/brivatix_font_panton_black_italic_caps.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_light_italic_caps", "fonts/brivatix_font_panton_light_italic_caps.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_petit_formal_script", "fonts/brivatix_font_petit_formal_script.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_rasa_500", "fonts/brivatix_font_rasa_500.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_rasa_regular", "fonts/brivatix_font_rasa_regular.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_summer_font_light", "fonts/brivatix_font_summer_font_light.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_ultra", "fonts/brivatix_font_ultra.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_wolesbro", "fonts/brivatix_font_wolesbro.otf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_permanent_marker", "fonts/brivatix_font_permanent_marker.ttf" ));
		// The text tool's fonts, as the app's editor launcher lists them in UiConfigText.fontList;
		// the designs load three of them by name too (ostrich sans bold and black, gagalin).
		fontAssetPack.addAsset(new Font( "brivatix_font_open_sans_bold", "fonts/brivatix_font_open_sans_bold.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_aleo_bold", "fonts/brivatix_font_aleo_bold.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_amaticsc", "fonts/brivatix_font_amaticsc.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_bernier_regular", "fonts/brivatix_font_bernier_regular.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_blogger_sans_light", "fonts/brivatix_font_blogger_sans_light.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_cheque_regular", "fonts/brivatix_font_cheque_regular.ttf" ));
		// compton_bold (.ttf) is a different id and file from campton_bold (.otf) added earlier.
		fontAssetPack.addAsset(new Font( "brivatix_font_compton_bold", "fonts/brivatix_font_compton_bold.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_fira_sans_regular", "fonts/brivatix_font_fira_sans_regular.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_gagalin_regular", "fonts/brivatix_font_gagalin_regular.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_hagin_caps_thin", "fonts/brivatix_font_hagin_caps_thin.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_intro_inline", "fonts/brivatix_font_intro_inline.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_lobster", "fonts/brivatix_font_lobster.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_nexa_script", "fonts/brivatix_font_nexa_script.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_ostrich_sans_black", "fonts/brivatix_font_ostrich_sans_black.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_ostrich_sans_bold", "fonts/brivatix_font_ostrich_sans_bold.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_oswald_semi_bold", "fonts/brivatix_font_oswald_semi_bold.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_blackitalic_caps", "fonts/brivatix_font_panton_blackitalic_caps.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_panton_lightitalic_caps", "fonts/brivatix_font_panton_lightitalic_caps.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_perfograma", "fonts/brivatix_font_perfograma.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_poppins", "fonts/brivatix_font_poppins.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_static_bold", "fonts/brivatix_font_static_bold.ttf" ));
		// summer_light (.ttf) is a separate id and file from summer_font_light (.otf) added
		// earlier.
		fontAssetPack.addAsset(new Font( "brivatix_font_summer_light", "fonts/brivatix_font_summer_light.ttf" ));
		fontAssetPack.addAsset(new Font( "brivatix_font_trash_hand", "fonts/brivatix_font_trash_hand.ttf" ));
	}
	
	/**
	 * Raises one event in three steps: the flag, then synchronous delivery on the caller's thread,
	 * then the deferred hand-over. Worked through for 85 (FilterSettings_FILTER): dirty[85]
	 * becomes true, every collection enqueued by the ValueSink3 test is consumed before this
	 * method returns, and the TaskSink collections are delivered by the AsyncHandler's task. For
	 * 94 both slots are null, so only the flag changes.
	 */
	@Override
	public void setSettingsVersion(int index) {
		// index must lie in 0..EVENT_COUNT - 1. The -1 that getIndex returns for an unknown class makes this
		// line throw ArrayIndexOutOfBoundsException. The flag is set before either flush, so code
		// reading the shared dirty array during delivery already sees this event as raised.
		// Nothing in this class clears it.
		dirty[index] = true;
		// Both slots are read before either flush; a null slot means no collection type exists for
		// this id.
		EventHandler normal = normalHandlers[index];
		EventHandler async = asyncHandlers[index];
		if (normal != null) {
			// Synchronous listeners finish before the deferred side is even scheduled.
			normal.flush();
		}
		if (async != null) {
			// Returns after at most one hand-over to TaskExecutor; repeated raises before the task
			// runs do not queue more.
			async.flush();
		}
	}
	
	/**
	 * Returns the first id of the block owned by the settings class, or -1 when no test matches.
	 * Tests run in the order written, not in id order, and the first match wins, so a class that
	 * passes two tests gets the earlier test's id. Worked through: FocusSettings.class fails every
	 * test until its own and yields 87, whose block runs to 91.
	 */
	@Override
	public int getIndex(Class settingsClass) {	
		// This is Class's own isAssignableFrom, so subclasses and implementors of a listed type
		// get that type's id too.
		if (AssetConfig.class.isAssignableFrom(settingsClass)) {
			return 0;
		}
		if (UiConfigTheme.class.isAssignableFrom(settingsClass)) {
			return 82;
		}
		if (ColorPipetteState.class.isAssignableFrom(settingsClass)) {
			return 2;
		}
		if (EditorShowState.class.isAssignableFrom(settingsClass)) {
			return 15;
		}
		if (EditorLoadSettings.class.isAssignableFrom(settingsClass)) {
			return 6;
		}
		if (EditorSaveSettings.class.isAssignableFrom(settingsClass)) {
			return 11;
		}
		if (TextLayerSettings.class.isAssignableFrom(settingsClass)) {
			return 64;
		}
		if (LayerListSettings.class.isAssignableFrom(settingsClass)) {
			return 36;
		}
		if (ProgressState.class.isAssignableFrom(settingsClass)) {
			return 45;
		}
		if (TransformSettings.class.isAssignableFrom(settingsClass)) {
			return 74;
		}
		if (HistoryState.class.isAssignableFrom(settingsClass)) {
			return 30;
		}
		if (FilterSettings.class.isAssignableFrom(settingsClass)) {
			return 84;
		}
		if (FocusSettings.class.isAssignableFrom(settingsClass)) {
			return 87;
		}
		if (ColorAdjustmentSettings.class.isAssignableFrom(settingsClass)) {
			return 92;
		}
		// The text design layer belongs to the text design module, which is looked up by name like
		// the designs themselves (setProvider), so the hub does not need that module in the build.
		if (isAssignableFrom("ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings", settingsClass)) {
			return 51;
		}
		// The camera module, looked up by name like the text design layer.
		if (isAssignableFrom("ly.img.android.pesdk.backend.model.state.CameraSettings", settingsClass)) {
			return 105;
		}
		if (isAssignableFrom("ly.img.android.pesdk.backend.model.state.CameraState", settingsClass)) {
			return 108;
		}
		// Referenced by class literal rather than by name, so these classes need to be present
		// when this test runs. 118 is the first of UiStateMenu's ids 118 to 126.
		if (ly.img.android.pesdk.ui.model.state.UiStateMenu.class.isAssignableFrom(settingsClass)) {
			return 118;
		}
		if (ly.img.android.pesdk.ui.model.state.UiState.class.isAssignableFrom(settingsClass)) {
			return 127;
		}
		if (ly.img.android.pesdk.ui.model.state.UiConfigMainMenu.class.isAssignableFrom(settingsClass)) {
			return 128;
		}
		if (ly.img.android.pesdk.ui.model.state.UiConfigAdjustment.class.isAssignableFrom(settingsClass)) {
			return 129;
		}
		// 130 starts the image sticker block, which runs to 139.
		if (ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings.class.isAssignableFrom(settingsClass)) {
			return 130;
		}
		// The brush layer, looked up by name like the text design layer.
		if (isAssignableFrom("ly.img.android.pesdk.backend.model.state.BrushSettings", settingsClass)) {
			// 140 starts the brush block, 140 to 144.
			return 140;
		}
		if (ly.img.android.pesdk.backend.model.state.FrameSettings.class.isAssignableFrom(settingsClass)) {
			return 145;
		}
		if (ly.img.android.pesdk.backend.model.state.OverlaySettings.class.isAssignableFrom(settingsClass)) {
			// 149 starts the overlay block; FrameSettings, tested just before, yields 145.
			return 149;
		}
		// Reached for any class outside the listed types, including the types looked up by name
		// when their module is missing from the build.
		return -1;
	}

	/**
	 * True when the class of that name is present and settingsClass is it or derives from it.
	 */
	public static boolean isAssignableFrom(String className, Class settingsClass) {
		// Walks from settingsClass up through its superclasses only. Interfaces are not visited,
		// so a class that merely implements a type of that name returns false. Worked through: for
		// a direct subclass of BrushSettings the first name differs, the next superclass matches,
		// and the result is true. A null settingsClass gives false without entering the loop.
		for (Class klass = settingsClass; klass != null; klass = klass.getSuperclass()) {
			// getName returns the fully qualified binary name, so the string must include its
			// package, and nested classes use $.
			if (klass.getName().equals(className)) {
				return true;
			}
		}
		// Reached once the chain is exhausted, after Object's superclass, null, ends the loop.
		return false;
	}
}
