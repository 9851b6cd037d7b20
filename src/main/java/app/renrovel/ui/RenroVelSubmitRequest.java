/*
 * Volley string request that sends a finished test's result as form parameters. The values are
 * read from the public fields of the RenroVelSubmitted activity.
 */
package app.renrovel.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selvetor.projectagragamee.RenroVelSubmitted;

import java.util.HashMap;
import java.util.Map;

public class RenroVelSubmitRequest extends StringRequest {

    public final RenroVelSubmitted quiz;

    public RenroVelSubmitRequest(
            RenroVelSubmitted quiz,
            int method,
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, listener, errorListener);
        this.quiz = quiz;
    }

    /**
     * Volley calls this when it builds the request body for POST or PUT, so the fields are read
     * then, not at construction.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("testid",
                this.quiz.testId);
        parameters.put("title",
                this.quiz.testHeading);
        parameters.put("dated",
                this.quiz.dated);
        parameters.put("starttime",
                this.quiz.startTime);
        parameters.put("endtime",
                this.quiz.endTime);
        // Int fields are sent as decimal strings; for example, a score of 7 is sent as "7".
        parameters.put("score",
                Integer.toString(this.quiz.score));
        parameters.put("maxmarks",
                Integer.toString(this.quiz.testTotalMarks));
        parameters.put("username",
                this.quiz.studentName);
        // The useremail parameter is filled from quiz.userId.
        parameters.put("useremail",
                this.quiz.userId);
        parameters.put("userschool",
                this.quiz.studentSchool);
        parameters.put("userclass",
                Integer.toString(this.quiz.studentClass));
        return parameters;
    }
}
