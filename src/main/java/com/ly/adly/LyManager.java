/*
 * Keeps one shared registry of ad containers, each built by reflection from a class name
 * registered in a static map under a short key. init stores the Activity, fills the map once while
 * it is empty, and returns the singleton from the holder class. A load call first destroys
 * whatever is held under the same tag, then constructs a container with the tag as its only
 * constructor argument, tracks it as a running load and starts it. ContainerAbs moves it to the
 * loaded list on success and drops it on failure. show, onShowed, close and destroy find
 * containers by tag equality.
 */
package com.ly.adly;

import android.app.Activity;
import android.view.ViewGroup;

import com.ly.adly.common.Container;
import com.ly.adly.common.LoadListener;
import com.ly.common.utils.ReflexUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LyManager {

    /**
     * Maps a short key such as "my" to a class name. checkClass adds a name only when ReflexUtils
     * resolves its class, so load(name) returns null for a key whose class cannot be found.
     */
    private static Map<String, String> mapClass = new ConcurrentHashMap<String, String>();
    /**
     * Shared by every load. Each init overwrites it and destroyAll clears it, so a load after
     * destroyAll without a new init passes null to the container.
     */
    private static Activity activity;

    /**
     * Containers that finished loading. Tag lookups scan this list, and CopyOnWriteArrayList lets
     * destroy remove entries while iterating, because the iterator works on a snapshot.
     */
    private CopyOnWriteArrayList<Container> list_container = new CopyOnWriteArrayList<Container>();
    /**
     * Containers whose load is still running, so destroy(tag) and destroyAllContainer can stop
     * them before they report back.
     */
    private CopyOnWriteArrayList<Container> list_container_load = new CopyOnWriteArrayList<Container>();


    private LyManager() {

    }

    /**
     * The instance is created when this holder class is first used, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class LyManagerFactory {

        public static LyManager instance = new LyManager();
    }

    private static void putClass() {
        // Fills the map only while it is empty. After clearMapClass, the next init registers the
        // classes again.
        if (mapClass != null && mapClass.size() <= 0) {
            checkClass("my", "com.ly.adly.onepic.OnePic1280x720ContainerImpl");
        }

    }

    private static void checkClass(String key, String classname) {
        if (ReflexUtils.getClass(classname) != null) {
            mapClass.put(key, classname);
        }
    }

    public static LyManager init(Activity mactivity) {
        activity = mactivity;

        putClass();

        return LyManagerFactory.instance;
    }

    public void addContainer(Container container) {
        // A container that has loaded is no longer a running load.
        list_container_load.remove(container);
        list_container.add(container);
    }

    /**
     * 移除Container
     *
     * @param container
     */
    public void removeContainer(Container container) {
        list_container_load.remove(container);
        list_container.remove(container);
    }

    /**
     * 展现广告
     *
     * @param tag
     */
    public void show(Object tag) {
        for (Container container : list_container) {
            if (container.getTag().equals(tag)) {
                container.show();
                break;
            }
        }

    }

    public void onShowed(Object tag) {
        for (Container container : list_container) {
            if (container.getTag().equals(tag)) {
                container.onShowed();
                break;
            }
        }
    }

    /**
     * 关闭广告
     *
     * @param tag
     */
    public void close(Object tag) {
        for (Container container : list_container) {
            if (container.getTag().equals(tag)) {
                container.close();
                break;
            }
        }
    }

    /**
     * 关闭所有广告
     */
    public void closeAll() {
        for (Container container : list_container) {
            container.close();
        }
    }

    public void clearMapClass() {
        if (mapClass == null) {
            return;
        }
        mapClass.clear();
    }

    /**
     * 销毁指定的广告
     *
     * @param tag
     */
    public void destroy(Object tag) {
        // Among loaded containers only the first tag match is destroyed. Among running loads every
        // match is destroyed and removed.
        for (Container container : list_container) {
            if (container.getTag().equals(tag)) {
                container.destroy();
                list_container.remove(container);
                break;
            }
        }
        // A load still running under the tag is dropped too.
        for (Container container : list_container_load) {
            if (container.getTag().equals(tag)) {
                container.destroy();
                list_container_load.remove(container);
            }
        }
    }

    public void destroyAllContainer() {
        // Running loads are stopped first, then every loaded container is destroyed and the list
        // is emptied.
        removeContainerLoad();

        for (Container container : list_container) {
            container.destroy();
        }
        list_container.clear();
    }

    /**
     * 销毁所有的广告
     */
    public void destroyAll() {
        destroyAllContainer();
        // The class map and the singleton stay as they are; only the Activity reference is
        // released.
        activity = null;
    }

    public Container load(Object tag, String name, float ratiosTop, float scale, LoadListener loadListener) {
        // Destroying first makes a repeated load with the same tag replace the earlier container
        // rather than stack a second one. This happens even when the name below turns out to be
        // unknown.
        destroy(tag);

        if (mapClass.get(name) == null) {
            return null;
        }

        // Asks for a constructor taking a single Object and passes the tag. A null result skips
        // tracking and loading and is returned as is.
        final Container container = (Container) ReflexUtils.invokeConstructor(mapClass.get(name), new Class[]{Object.class}, new Object[]{tag});

        if (container != null) {
            list_container_load.add(container);
            container.load(activity, ratiosTop, scale, loadListener);
        }

        return container;
    }

    /**
     * adCodeId is not used; the call behaves exactly like the five-argument load.
     */
    public Container load(String adCodeId, Object tag, String name, float ratiosTop, float scale, LoadListener loadListener) {
        return load(tag, name, ratiosTop, scale, loadListener);
    }


    public Container load(Object tag, float ratiosTop, float scale) {

        destroy(tag);

        // Tries the registered keys in map order and stops at the first class that constructs. At
        // most one container is started; null comes back only when none constructs.
        for (String key : mapClass.keySet()) {
            final Container container = (Container) ReflexUtils.invokeConstructor(mapClass.get(key), new Class[]{Object.class}, new Object[]{tag});
            if (container != null) {
                list_container_load.add(container);
                container.load(activity, ratiosTop, scale, new LoadListener() {
                    @Override
                    public void onLoadSuccess(ViewGroup viewGroup) {
                        // callLoadSuccess has already added it; a second entry would outlive destroy(tag).
                        list_container.addIfAbsent(container);
                        container.show();
                    }

                    @Override
                    public void onLoadFailed(int errCode, String errMsg) {
                        // Only the container's own UI is released here; callLoadFailed in
                        // ContainerAbs has already taken it out of both lists.
                        container.destroy();
                    }
                });
                return container;
            }
        }


        return null;
    }

    private void removeContainerLoad() {
        for (Container container : list_container_load) {
            container.destroy();
        }
        list_container_load.clear();
    }
}
