/*
 * Plays one video: it takes the Content passed as the "video" extra, shows its name and
 * description, and streams its url in a VideoView with a MediaController.
 */
package com.valviro.shokrgozari.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.entities.Content;

/**
 * Shows a video's name and description and plays it from its url.
 */
public class DetailVideoActivity extends BaseActivity {

    @BindView(R.id.txt_name_detail)
    TextView txt_name;
    @BindView(R.id.txt_des_detail)
    TextView txt_des;
    @BindView(R.id.video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        ButterKnife.bind(this);

        // The extra must be present; if it is missing, video is null and getName below throws.
        Content video = (Content) getIntent().getSerializableExtra("video");
        txt_name.setText(video.getName());
        txt_des.setText(video.getDes());

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video.getUrl()));
        // Playback is requested at once, and VideoView starts it when the media is prepared.
        videoView.start();
    }
}
