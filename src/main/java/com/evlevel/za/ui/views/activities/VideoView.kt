package com.evlevel.za.ui.views.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.evlevel.za.R
import com.evlevel.za.databinding.ActivityVideoViewBinding

class VideoView : AppCompatActivity() {
    private lateinit var dataBind: ActivityVideoViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation and status bars for full-screen playback.
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
        )
        dataBind = DataBindingUtil.setContentView(this, R.layout.activity_video_view)
        // Replaces the companion's placeholder instance with this running activity.
        callback = this
        // view must be set before launch and must not already have a parent.
        if (view != null)
            dataBind.mainVideoView.addView(view)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The shared view leaves this layout, so a recreated activity can add it again; a finished
        // one lets go of it and of itself.
        (view?.parent as? ViewGroup)?.removeView(view)
        if (isFinishing) {
            view = null
            callback = VideoView()
        }
    }
    companion object {
        var view: View? = null
        var callback : VideoView = VideoView()
    }
}
