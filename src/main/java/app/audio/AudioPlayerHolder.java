package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Keeps a context. player starts null and is not set in this class.
 */
public class AudioPlayerHolder {

    public Context context;
    public MediaPlayer player;


    public AudioPlayerHolder(Context context) {
        this.context = context;
    }

}
