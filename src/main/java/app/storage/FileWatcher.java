/*
 * Lets several watchers of one path share a single FileObserver. A static map from each File to a
 * copy-on-write set of its watchers holds the registrations. startWatching reuses an existing
 * watcher's observer or creates a new one, starts it and adds this watcher; stopWatching removes
 * the watcher and stops the observer once the set is empty. Only MOVED_TO and CREATE events are
 * forwarded, to each registered watcher's onFileEvent, which subclasses implement. All map access
 * is synchronized on the map itself.
 */
package app.storage;

import android.os.FileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;

public abstract class FileWatcher {

    // registered FileWatchers keyed by the File they monitor
    public static final HashMap<File, Set<FileWatcher>> watchersByFile =
            new HashMap<>();

    public final File file;
    public final int eventMask;
    /**
     * Null before startWatching and after stopWatching; all watchers of the same file point to one
     * instance.
     */
    public FileObserver observer;

    public abstract void onFileEvent(int event, String path);

    // eventMask is always FileObserver.ALL_EVENTS
    public FileWatcher(final String path){
        file = new File(path);
        eventMask = FileObserver.ALL_EVENTS;
    }

    public void startWatching(){
        synchronized (watchersByFile){
            if (!watchersByFile.containsKey(file)) {
                watchersByFile.put(file, new CopyOnWriteArraySet<FileWatcher>());
            }
            Set<FileWatcher> set = watchersByFile.get(file);
            // The set is empty on the first watch of a file and again after all its watchers have
            // stopped, so both cases build a new observer.
            observer = set.size() > 0 ?

                    // if there is already a registered FileObserver, use it
                    set.iterator().next().observer :

                    // else, create one
                    new FileObserver(file.getPath()){
                        @Override
                        // forwards MOVED_TO and CREATE events to every
                        // registered watcher whose mask matches
                        public void onEvent(int event, String path){
                            if (event == FileObserver.MOVED_TO){
                                for (FileWatcher w : set){
                                    if ((w.eventMask & event) != 0){
                                        w.onFileEvent(event, path);
                                    }
                                }
                            }

                            if (event == FileObserver.CREATE){
                                for (FileWatcher w : set){
                                    if ((w.eventMask & event) != 0){
                                        w.onFileEvent(event, path);
                                    }
                                }
                            }

                        }
                    };

            // start the FileObserver
            observer.startWatching();
            // add (or re-add) the callback
            set.add(this);
        }
    }

    public void stopWatching(){
        synchronized (watchersByFile){
            Set<FileWatcher> set = watchersByFile.get(file);
            if (null != set && null != observer){
                set.remove(this);
                if (0 == set.size()){
                    observer.stopWatching();
                }
                observer = null;
            }
        }
    }

    @Override
    public void finalize(){
        stopWatching();
    }
}
