/*
 * Plays a video whose relative path arrives in the intent extras, resolved against
 * Constant.IMAGE_URL, with standard media controls and a back button.
 */
package com.welrobex.yixiao.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;

import com.welrobex.yixiao.R;
import com.welrobex.yixiao.databinding.ActivityVideoBinding;
import com.welrobex.yixiao.util.Constant;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityVideoBinding binding;

    private String videofile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setComponentView();
    }

    private void setComponentView() {
        Bundle bundle = this.getIntent().getExtras();
        // The starting intent must carry extras with videofile; the path is appended to the base
        // URL as is.
        this.videofile = bundle.getString("videofile");

        Uri uri = Uri.parse(Constant.IMAGE_URL + this.videofile);
        binding.video.setVideoURI(uri);
        // Playback is requested before the controller is attached; the controller appears over the
        // video when it is touched.
        binding.video.start();

        MediaController controller = new MediaController(VideoActivity.this);
        binding.video.setMediaController(controller);

        binding.backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int aid = v.getId();
        if(aid == R.id.backImage){
            // Pausing before finish stops the audio while the screen closes.
            binding.video.pause();
            finish();
        }
    }
}
