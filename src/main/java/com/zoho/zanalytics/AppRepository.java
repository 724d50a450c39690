package com.zoho.zanalytics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The apps the cross-promotion screen lists: the cross-promotion config ("crosspromo") that the
 * SDK's module updates bring, read as PromotionApps.
 */
public class AppRepository {
    private static AppRepository instance;

    public final MediatorLiveData<PromotionApps> promotionApps = new MediatorLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean joined;

    public static synchronized AppRepository getInstance() {
        if (instance == null) {
            instance = new AppRepository();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Fetches the module updates again in the background; the apps come in promotionApps. */
    public LiveData<PromotionApps> fetchApps() {
        final AppticsModuleUpdatesImpl updates = (AppticsModuleUpdatesImpl) AppticsCoreGraph.INSTANCE.getAppticsModuleUpdates();
        if (!joined) {
            promotionApps.addSource(updates.getCrossPromoData(), json -> promotionApps.setValue(new PromotionApps(json)));
            joined = true;
        }
        execute(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> updates.fetchAndDispatchUpdates(continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return promotionApps;
    }

    /** The promoted apps of one config; none when the server sent none. */
    public static class PromotionApps {
        private final List<App> apps = new ArrayList<>();

        PromotionApps(JSONObject json) {
            JSONArray array = json == null ? null : json.optJSONArray("apps");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject app = array.optJSONObject(i);
                if (app != null) {
                    apps.add(new App(app.optString("appid"), app.optString("appname"),
                            app.optString("packagename"), app.optString("iconurl")));
                }
            }
        }

        public List<App> getApps() {
            return apps;
        }
    }

    /** One promoted app; its tag names it in the icon caches and the click stats. */
    public static class App {
        public final String tag;
        public final String name;
        public final String packageName;
        public final String iconUrl;

        App(String tag, String name, String packageName, String iconUrl) {
            this.tag = tag;
            this.name = name;
            this.packageName = packageName;
            this.iconUrl = iconUrl;
        }
    }
}
