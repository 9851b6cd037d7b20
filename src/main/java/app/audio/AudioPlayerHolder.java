package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Keeps a context. mediaPlayer starts null and is not set in this class.
 */
public class AudioPlayerHolder {

    public Context context;
    public MediaPlayer mediaPlayer;


    public AudioPlayerHolder(Context context) {
        this.context = context;
    }

}
