/*
 * Keeps process-wide state in static fields: one lazily made TestState, one lazily made Volley
 * RequestQueue, and public fields for the held test list and one test's details, which have no
 * setters here. Both getters are synchronized, so concurrent first calls still make one object
 * each, and both keep only the application context.
 */
package app.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * The app's shared state: the first upcoming test and the held test list, and the one Volley
 * request queue, made from the application context on first use.
 */
public class TestState {
    public static TestState instance;
    public static RequestQueue requestQueue;

    public static List<IncomingTestInfo> testList;
    public static int testCount;
    public static String testTitle;
    public static String testDate;
    public static String startTime;
    public static String endTime;
    public static String teacherName;
    public static String teacherPost;
    public static String schoolName;
    public static String pictureName;

    public final Context context;

    public TestState(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * they pass.
     */
    public static synchronized TestState getInstance(Context context) {
        if (instance == null) {
            instance = new TestState(context);
        }
        return instance;
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Goes through getRequestQueue, so a request added before any other call still finds a queue.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue(context).add(request);
    }
}
