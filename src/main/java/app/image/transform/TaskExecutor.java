package app.image.transform;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.image.gl.GlSettings;

public class TaskExecutor {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    public static final Looper mainLooper = Looper.getMainLooper();
    // A handler bound to the application's main thread
    public static final Handler mainHandler = new Handler(mainLooper);

    public static TaskExecutor instance;
    public KeyedExecutor executor;

    public TaskExecutor() {
        executor = new KeyedExecutor();
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == mainLooper;
    }

    /**
     * Helper method
     *
     * @param runnable Usually self defined task lambda
     */
    public static void runOnMainThread(RunnableTask runnable) {
        // On the main thread the task finishes before this returns; otherwise it only runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public synchronized void startRendering() {
        executor.renderer = new GlSettings();
    }

    public synchronized void stopRendering() {
        // startRendering must have run first, because renderer stays null until then.
        executor.renderer.enabled = false;
    }

    @Override
    public void finalize() throws Throwable {
        executor.shutdown();
        super.finalize();
    }

    /**
     * Callback method to be called whenever an EGL context was created, required for rendering
     *
     * @param egl       EGL10 class instance
     * @param context   EGLContext instance
     * @param display   EGLDisplay instance
     * @param eglConfig EGLConfig instance
     */
    public synchronized void onEglContextCreated(EGL10 egl, EGLContext context, EGLDisplay display, EGLConfig eglConfig, int maxTextureSize) {
        // Before startRendering there is no renderer, so the context event is dropped.
        if (executor.renderer != null) {
            executor.renderer.onContextCreated(egl, context, display, eglConfig, maxTextureSize);
        }
    }

    /**
     * Enqueue a task to be executed on a worker thread, in the right order with other tasks of the same key,
     * with the exception of a new task IF the old one was exchangeable. This logic is ensured by
     * evaluating the key string, which is why the following rules should be obeyed:
     * <p>
     * 1. The key should be unique for different tasks
     * 2. The key should be unique across replaceable tasks and at least the same for replaceable tasks across calls
     * <p>
     * This function can also be called on the main UI thread whereever we start a task.
     * if called on the main UI thread, enqueuing will happen on the main thread
     * if called on a worker thread, enqueuing will happen on the calling worker thread
     * <p>
     * A null task is ignored.
     *
     * @param task A task which can be enqueued and eventually run
     */
    public void enqueue(KeyedTask task) {
        // The task is handed over through the concurrent queue, then the dispatcher is woken. Each
        // dispatcher pass moves at most one new task into its key queue.
        if (task != null) {
            executor.pendingTasks.add(task);
            executor.execute(executor);
        }
    }

    /**
     * The base of every task
     */
    public abstract static class BaseTask implements Runnable {
    }

    abstract public static class KeyedTask extends BaseTask {
        // Tasks with the same key share one queue
        public String key;

        public KeyedTask(String key) {
            this.key = key;
        }

        public abstract boolean isReplaceable();

        /**
         * Equality and hash use only the class and the key, so two tasks of one class with the
         * same key are equal. key must not be null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            KeyedTask keyedTask = (KeyedTask) o;
            return key.equals(keyedTask.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    /**
     * Inheriting classes can be enqueued, but they are not guaranteed to run before being replaced by other tasks
     */
    static abstract public class ReplaceableTask extends KeyedTask {
        public ReplaceableTask(String key) {
            super(key);
        }

        /*
        We need to override run() in the inheriting class with a self defined task lambda
         */

        @Override
        public boolean isReplaceable() {
            return true;
        }
    }

    /**
     * Inheriting classes can be enqueued and they will be run eventually, even if multiple tasks were enqueued
     * @see ReplaceableTask
     */
    static abstract public class QueuedTask extends KeyedTask {
        public QueuedTask(String key) {
            super(key);
        }

        /*
        We need to override run() in the inheriting class with a self defined task lambda
         */

        @Override
        public boolean isReplaceable() {
            return false;
        }
    }

    /**
     * Inheriting classes can be executed on the UI thread
     */
    static public abstract class RunnableTask extends BaseTask {
        /*
        We need to override run() in the inheriting class with a self defined task lambda
         */
    }

    public static class KeyedExecutor extends ThreadPoolExecutor implements Runnable {
        public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        // Thread safe queue needed for storing tasks enqueued by different threads

        public final ConcurrentLinkedQueue<KeyedTask> pendingTasks;
        // A lock to make sure that multiple threads will not access the keyedQueues and pendingKeys
        public Lock lock;
        // Keys whose queues have a task waiting to be run
        public final ConcurrentLinkedQueue<String> pendingKeys;
        // Keys of running tasks, which are not marked as pending again
        public final HashSet<String> runningKeys;
        // A simple hash table associating keys with task queues
        public final HashMap<String, Queue<KeyedTask>> keyQueues;
        // Storage for worker threads
        public WorkerPool workerPool;
        public GlSettings renderer;

        public KeyedExecutor() {
            // Strictly single threaded ThreadPoolExecutor
            super(0, 1, 5L, keepAliveUnit, new LinkedBlockingQueue<Runnable>());
            this.pendingTasks = new ConcurrentLinkedQueue<>();
            this.lock = new ReentrantLock();
            this.pendingKeys = new ConcurrentLinkedQueue<>();
            this.runningKeys = new HashSet<>();
            this.keyQueues = new HashMap<>();
            this.workerPool = new WorkerPool(this);

            this.renderer = null;
        }

        public final Queue<KeyedTask> getKeyQueue(final String key) {
            Queue<KeyedTask> keyQueue;

            // Lookup and creation happen under one lock, so two callers for a new key get the same
            // queue.
            lock.lock();
            keyQueue = keyQueues.get(key);
            if (keyQueue == null) {
                keyQueue = new ConcurrentLinkedQueue<>();
                keyQueues.put(key, keyQueue);
            }
            lock.unlock();

            return keyQueue;
        }

        /**
         * Helper method to process the queues
         */
        @Override
        public void run() {
            KeyedTask newTask;
            Queue<KeyedTask> keyQueue = null;
            KeyedTask executableTask = null;
            String execKey;

            // Take one pending task, if any, and add it to the queue of its key
            newTask = pendingTasks.poll();
            if (newTask != null) {
                keyQueue = getKeyQueue(newTask.key);

                lock.lock();

                // Mark the key as pending only if it's neither running nor already pending
                if (!runningKeys.contains(newTask.key) && !pendingKeys.contains(newTask.key)) {
                    pendingKeys.add(newTask.key);
                }

                lock.unlock();

                // Add the new task to the pending tasks for that key
                if (newTask.isReplaceable()) {
                    // Only keep the most recent task for tasks that are executed on a "as soon as possible" (a-s-a-p) basis
                    // This drops all older tasks queued for this key
                    if (keyQueue.size() > 0) {
                        // This clears every waiting task of the key, including non-replaceable
                        // ones enqueued earlier.
                        keyQueue.clear();
                    }
                    keyQueue.add(newTask);
                } else {
                    // Execute all the pending tasks on a "first come first served basis"
                    // NOTE: we do NOT check for the maximum length of the queue
                    keyQueue.add(newTask);
                }
            }

            // Now the pendingKeys Structure is either updated or left untouched by the new task, let's pick one key:

            // ----------------------------------------------------------------------
            lock.lock();

            // Get the first key to work on
            execKey = pendingKeys.poll();

            lock.unlock();
            // ----------------------------------------------------------------------

            // As soon as we assume the pendingKeys structure was at least left untouched by the new task,
            // this may only be false if there are currently no pending tasks along with no new task
            if (execKey != null) {
                // After retrieving the string key to start with, retrieve an executable task for that key
                keyQueue = getKeyQueue(execKey);

                // This can be null when a key was marked pending again after its queue ran empty.
                // Nothing runs in that case.
                executableTask = keyQueue.poll();
            }

            // Only if there was a suitable task to run in the queue
            if (executableTask != null) {
                lock.lock();
                runningKeys.add(executableTask.key);
                lock.unlock();
                // Runs the task on the worker pool, keeping the dispatcher thread free for
                // bookkeeping.
                workerPool.execute(executableTask);
                // Execute this runnable again to prepare the next task to run iff there is one
                execute(this);
            }
        }
    }

    public static class WorkerPool extends ThreadPoolExecutor {
        public static final int maxThreads = processorCount * 2;
        public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

        public KeyedExecutor owner;

        public WorkerPool(KeyedExecutor owner) {
            // Same concept as with Executors.newCachedThreadPool(), but with an explicite limit on the maximum number of threads
            super(0, maxThreads, 5L, keepAliveUnit, new LinkedBlockingQueue<Runnable>());
            this.owner = owner;
        }

        @Override
        public void afterExecute(Runnable completedRunnable, Throwable throwable) {
            // Called on the worker thread after every task, also after one that threw; throwable
            // is null on success.
            super.afterExecute(completedRunnable, throwable);

            // Target the worker to tell that the corresponding key queue is done with executing one task
            String finishedKey = ((KeyedTask) completedRunnable).key;

            owner.lock.lock();
            // Remove the previously pending key from the running keys
            owner.runningKeys.remove(finishedKey);
            // Cheaper for the main runnable:
            // Don't explicitly check for a task to be pending on the corresponding queue
            // Simply set the flag for the next iteration
            owner.pendingKeys.add(finishedKey);
            owner.lock.unlock();

            // And as always, call the owning runnable again as soon as an operation is done:
            owner.execute(owner);
        }
    }
}
