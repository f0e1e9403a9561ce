package torveren.whatsweb.whatsscanchat.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import torveren.whatsweb.whatsscanchat.R;
import torveren.whatsweb.whatsscanchat.SavedActivity;

/**
 * Plays the saved video whose path comes in the "Vplay" extra, with media controls.
 */
public class SavedVideoPlayerWhatsWeb extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video_player);
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("Vplay"));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Back returns to SavedActivity on the Video tab, as the image viewer's back does on Images.
        Intent intent = new Intent(SavedVideoPlayerWhatsWeb.this, SavedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("callingactivity", "maincall");
        startActivity(intent);
        finish();
    }
}
