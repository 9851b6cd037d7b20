package app.model;

import java.io.Serializable;

/**
 * One upcoming or live test as the server lists it. Serializable, as lists of it travel in bundles.
 */
public class IncomingTestInfo implements Serializable {
    public String testId;
    public String title;
    public String questionCount;
    public String testDate;
    public String startTime;
    public String endTime;
    public int duration;
    public int testMarks;
    public int marksRight;
    public int marksWrong;
    public String sysDateTime;
    public String teacherName;
    public String teacherPost;
    public String schoolName;
    public String picName;
}
