/*
 * Static helpers that build strings with StringBuilder or with + concatenation, plus one-line
 * Android helpers for bundles, sparse arrays, logging, button text and argument checks. The join
 * methods and newBuilderFour take a capacity hint that only sizes the new builder. The append
 * methods write into a builder the caller supplies and return its full contents, so earlier text
 * stays in front. No helper keeps state between calls.
 */
package app.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.util.Preconditions;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * capacityHint only sets the initial capacity: a negative value throws
     * NegativeArraySizeException, and a value that is too small just lets the builder grow.
     */
    public static String joinIntStringInt(int capacityHint, String a, int b) {
        return new StringBuilder(capacityHint).append(a).append(b).toString();
    }

    public static String joinIntStringIntStringInt(int capacityHint, String a, int b, String c, int d) {
        return new StringBuilder(capacityHint).append(a).append(b).append(c).append(d).toString();
    }

    public static String joinIntStringString(int capacityHint, String a, String b) {
        return new StringBuilder(capacityHint).append(a).append(b).toString();
    }

    public static String joinIntStringStringString(int capacityHint, String a, String b, String c) {
        return new StringBuilder(capacityHint).append(a).append(b).append(c).toString();
    }

    public static String joinIntStringStringStringString(int capacityHint, String a, String b, String c, String d) {
        return new StringBuilder(capacityHint).append(a).append(b).append(c).append(d).toString();
    }

    public static float scaleOffset(float x, float origin, float scale, float target) {
        // Maps x from a frame starting at origin into one starting at target, e.g. x=5, origin=2,
        // scale=3, target=1 gives (5-2)*3+1=10.
        return (x - origin) * scale + target;
    }

    public static int scaleIntOffset(int x, int numerator, int denominator, int offset) {
        // Multiplication runs before integer division, so 7*3/2+1 gives 21/2+1=11 rather than
        // 7*(3/2)+1=8; denominator 0 throws ArithmeticException, and x*numerator must fit in an
        // int.
        return x * numerator / denominator + offset;
    }

    public static String concatStringInt(String s, int x) {
        // A null s yields text starting with "null", as Java string concatenation does.
        return s + x;
    }

    public static String concatStringLong(String s, long x) {
        return s + x;
    }

    public static String concatStringUri(String s, Uri n) {
        return s + n;
    }

    public static String concatStringFragmentString(String a, Fragment f, String b) {
        return a + f + b;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends to the caller's builder, so repeated calls accumulate; e.g. a builder holding "n="
     * given 4 and ";" returns "n=4;".
     */
    public static String appendIntAndString(StringBuilder sb, int n, String suffix) {
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static int lengthPlusInt(String s, int x) {
        // String.valueOf maps a null s to "null", so a null s gives 4 + x instead of throwing.
        return String.valueOf(s).length() + x;
    }

    public static StringBuilder newBuilderFour(int capacityHint, String a, String b, String c, String d) {
        return new StringBuilder(capacityHint).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderFromTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void reportFlag(int capacityHint, String prefix, int value, boolean condition) {
        // The message is built on every call, even when condition is true; a false condition
        // throws IllegalArgumentException carrying that message.
        Preconditions.checkArgument(condition, new StringBuilder(capacityHint).append(prefix).append(value).toString());
    }

    public static void saveTextToBundle(TextView view, Bundle bundle, String key) {
        // Stores the current text as a String under key, replacing any earlier value for that key.
        bundle.putString(key, view.getText().toString());
    }

    public static void putPairInArray(String first, String second, SparseArray array, int key) {
        // SparseArray.put replaces any pair already stored under the same key.
        array.put(key, new Pair<>(first, second));
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

    public static RemoteException createRemoteException(String msg, Throwable cause) {
        // msg and cause go only to the error log. The returned exception carries neither of them.
        Log.e("StringUtils", msg, cause);
        return new RemoteException();
    }

    public static boolean buttonTextEquals(Button btn, String expected) {
        // equals is called on expected, so a null expected throws NullPointerException; the match
        // is case-sensitive.
        return expected.equals(btn.getText().toString());
    }
}
