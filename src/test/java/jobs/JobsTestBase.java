package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import app.util2.DateUtilsKt;
import app.util2.PrefsHelper;
import shell.AppHost;

/** The job lists as the user reaches them from the launcher, against the REST stand-in: shared steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobsTestBase {
    protected AppHost host;
    protected MainActivity home;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    protected void addJobs(int count, String prefix) throws Exception {
        for (int i = 1; i <= count; i++) {
            host.rest("POST", "job?serviceId=3001&title=" + URLEncoder.encode(prefix + " " + i, StandardCharsets.UTF_8));
        }
    }

    protected JobListFragment allJobs() throws Exception {
        home = host.launch();
        return showAllJobs();
    }

    protected JobListFragment showAllJobs() throws Exception {
        home.showProgressCode(0);
        AppHost.await("the job list", () -> home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE) != null);
        return (JobListFragment) home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE);
    }

    /** Pulls the list down: the refresh listener that the list set on its swipe-refresh layout runs, as at the end of the pull. */
    protected static void pull(JobListFragment list) {
        Object refresh = field(field(list, "binding"), "refreshLayout");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
    }

    /** Swipes the card at the position toward the start with the finger, as the user does, and lets the swipe run out. */
    protected static void swipe(JobListFragment list, int position) throws InterruptedException {
        RecyclerView rows = rows(list);
        View card = rows.findViewHolderForAdapterPosition(position).itemView;
        float y = card.getTop() + card.getHeight() / 2f;
        float from = rows.getWidth() - 5f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 16L, action, from - Math.min(i, 10) * (from - 5f) / 10f, y, 0);
            rows.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    protected static RecyclerView rows(JobListFragment list) {
        return list.requireView().findViewById(R.id.flow_list_recycler);
    }

    protected static int count(JobListFragment list) {
        RecyclerView.Adapter<?> adapter = rows(list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Job rows (not the loading row) and the title each card shows. */
    protected static int jobRows(JobListFragment list) {
        RecyclerView.Adapter<?> adapter = rows(list).getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) if (adapter.getItemViewType(i) == 0) n++;
        return n;
    }

    protected static String title(JobListFragment list, int position) {
        rows(list).scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder card = rows(list).findViewHolderForAdapterPosition(position);
        return card == null ? null : ((JobCardViewHolder) card).binding.descriptionText.getText().toString();
    }

    /** The stand-in's job of the title, as the list call returns it. */
    protected JSONObject serverJob(String title) throws Exception {
        org.json.JSONArray jobs = host.rest("GET", "job?range=200").getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) if (jobs.getJSONObject(i).getString("title").equals(title)) return jobs.getJSONObject(i);
        return null;
    }

    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The value of the object's field of the name, declared in its class or a superclass. */
    protected static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The row of a sheet's list that shows the text. */
    protected View rowOf(androidx.fragment.app.Fragment sheet, String text) {
        View found = withText(sheet.requireView(), text);
        while (found != null && !(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

}
