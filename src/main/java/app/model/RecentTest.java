/*
 * Plain data holder with public fields and no logic; maxMarks, marksRight and marksWrong are whole
 * numbers, while the date and times stay as strings.
 */
package app.model;

/**
 * One past test as the server lists it.
 */
public class RecentTest {
    public String testId;
    public String title;
    public String questionCount;
    public String date;
    public String startTime;
    public String endTime;
    public int duration;
    public int maxMarks;
    public int marksRight;
    public int marksWrong;
    public String sysDateTime;
    public String teacherName;
    public String schoolName;
    public String picName;
}
